package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the Google Mobile Ads SDK entry point (the SDK is not served). Initialisation
 * does nothing and reports completion at once.
 */
public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            // The listener runs before initialize returns, whereas the SDK calls it later, once
            // initialisation finishes.
            listener.onInitializationComplete(new InitializationStatus() { });
        }
    }
}
