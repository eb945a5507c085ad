package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/**
 * Stand-in for an R8-renamed Mobile Ads SDK mediation adapter listener (not served): only the
 * members reflection.ReflectiveCall touches.
 */
public class mu {
    public void t(Object payload) throws RemoteException {
    }
}
