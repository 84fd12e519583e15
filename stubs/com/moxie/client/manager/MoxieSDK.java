/*
 * Stand-in for the Moxie data-import SDK: init only keeps the application; the import itself is
 * the stand-in com.moxie.client.MainActivity.
 */
package com.moxie.client.manager;

import android.app.Application;

public class MoxieSDK {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
