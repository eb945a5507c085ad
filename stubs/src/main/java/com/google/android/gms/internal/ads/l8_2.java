package com.google.android.gms.internal.ads;

/**
 * Stand-in for the Mobile Ads SDK's shaded VolleyError, R8-renamed (not served): used by app.background.UrlLoadErrorListener only as a type.
 */
public class l8_2 {
}
