package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Mobile Ads SDK's initialisation status (the SDK is not served); it carries
 * nothing.
 */
public interface InitializationStatus {
}
