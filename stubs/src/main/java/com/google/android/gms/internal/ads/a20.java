package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Stand-in for an R8-renamed Mobile Ads SDK logger (the SDK is not served): only the members the
 * library-internal files ui.ads.BannerAdView, app.background.* and reflection.ReflectiveCall
 * touch; writes to the Android log.
 */
public final class a20 {

    private static final String TAG = "Ads";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void g(String message) {
        Log.w(TAG, message);
    }

    public static void h(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
