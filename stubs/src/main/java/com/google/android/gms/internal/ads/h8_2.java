package com.google.android.gms.internal.ads;

/**
 * Stand-in for the Mobile Ads SDK's shaded Volley error listener, R8-renamed (the SDK is not
 * served): only the member app.background.UrlLoadErrorListener implements.
 */
public interface h8_2 {
    void a(l8_2 error);
}
