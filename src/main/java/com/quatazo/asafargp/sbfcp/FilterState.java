/*
 * Holds the SearchByFCP filter as static strings that last for the whole process, so a new screen
 * finds the last values until something resets them. Clearing the form sets formCode back to "%".
 */
package com.quatazo.asafargp.sbfcp;

/**
 * Search-by-form-and-price filter state. Shared by every instance: formCode ("%" = any form),
 * resultCount, gravText and gravName the pregnancy name, minPrice and maxPrice the price bounds,
 * exactPrice the exact price.
 */
public final class FilterState {
    public static String formCode = "%";
    public static String resultCount = "0";
    public static String gravText = "";
    public static String gravName = "";
    public static String minPrice = "";
    public static String maxPrice = "";
    public static String exactPrice = "";
}
