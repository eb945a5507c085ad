package com.google.android.gms.internal.ads;

/**
 * Search-by-form-and-price filter state of the app (R8 put it in the ads package; it is not ads
 * code). Shared by every instance: T form code ("%" = any form), U result count, V and W gravity
 * name text, X and Y price bounds, Z exact price.
 */
public final class e_2 {
    public static String T = "%";
    public static String U = "0";
    public static String V = "";
    public static String W = "";
    public static String X = "";
    public static String Y = "";
    public static String Z = "";
}
