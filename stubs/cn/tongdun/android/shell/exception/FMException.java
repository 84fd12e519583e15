/*
 * Stand-in for the Tongdun device-fingerprint SDK: the error FMAgent.init throws.
 */
package cn.tongdun.android.shell.exception;

public class FMException extends Exception {
    public FMException(String message) {
        super(message);
    }
}
