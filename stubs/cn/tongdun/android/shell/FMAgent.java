/*
 * Stand-in for the Tongdun device-fingerprint SDK: no risk service here, so the fingerprint is
 * worked out on the device (SHA-256 of ANDROID_ID and the package name, in hex).
 */
package cn.tongdun.android.shell;

import android.content.Context;
import android.provider.Settings;

import cn.tongdun.android.shell.exception.FMException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FMAgent {
    public static final String ENV_PRODUCTION = "production";

    private static String env;

    public static void init(Context context, String environment) throws FMException {
        if (!ENV_PRODUCTION.equals(environment)) {
            throw new FMException("unknown environment: " + environment);
        }
        env = environment;
    }

    /**
     * The same device and app always give the same string.
     */
    public static String onEvent(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = androidId + ":" + context.getPackageName();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
