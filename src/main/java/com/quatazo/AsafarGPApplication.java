/*
 * Publishes the application object in a static field when onCreate runs.
 */
package com.quatazo;

import android.app.Application;

public class AsafarGPApplication extends Application {

    public static AsafarGPApplication instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
    }
}
