package com.google.android.gms.internal.ads;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for an R8-renamed Mobile Ads SDK CSI reporter (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class vj {
    public final BlockingQueue<ek> a = new LinkedBlockingQueue<>();
    public final LinkedHashMap<String, String> b = new LinkedHashMap<>();

    public LinkedHashMap<String, String> a(Map<String, String> base, Map<String, String> values) {
        LinkedHashMap<String, String> merged = new LinkedHashMap<>(base);
        merged.putAll(values);
        return merged;
    }

    public void b(Map<String, String> values, dk event) {
    }
}
