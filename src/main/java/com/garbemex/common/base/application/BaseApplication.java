/*
 * Keeps the running Application in a static field at onCreate; getBaseApplication returns null
 * until that has run.
 */
package com.garbemex.common.base.application;

import android.app.Application;

public class BaseApplication extends Application {
    private static BaseApplication sBaseApplication;

    public static BaseApplication getBaseApplication() {
        return sBaseApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sBaseApplication = this;
    }
}
