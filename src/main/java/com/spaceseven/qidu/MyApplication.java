package com.spaceseven.qidu;

import android.app.Application;

/**
 * The app's Application, created by the host from AndroidManifest.xml; getInstance() gives the
 * running one.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() returns null until this line has run.
        instance = this;
    }
}
