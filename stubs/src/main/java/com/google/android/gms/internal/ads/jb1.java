package com.google.android.gms.internal.ads;

import model.ErrorInfo;

/**
 * Stand-in for an R8-renamed Mobile Ads SDK internal (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class jb1 {
    public static ErrorInfo d(int code, String message, Object cause) {
        return new ErrorInfo();
    }
}
