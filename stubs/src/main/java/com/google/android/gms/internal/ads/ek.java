package com.google.android.gms.internal.ads;

import java.util.LinkedHashMap;

/**
 * Stand-in for an R8-renamed Mobile Ads SDK CSI event message (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class ek {
    public final Object c = new Object();
    public LinkedHashMap<String, String> b = new LinkedHashMap<>();
    public dk event;

    public dk a() {
        return event;
    }
}
