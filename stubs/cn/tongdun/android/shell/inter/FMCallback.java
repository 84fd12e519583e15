/*
 * Stand-in for the Tongdun device-fingerprint SDK: receives the fingerprint string.
 */
package cn.tongdun.android.shell.inter;

public interface FMCallback {
    void onEvent(String blackBox);
}
