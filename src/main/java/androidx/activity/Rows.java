/*
 * Gives a new, empty ContentValues for the caller to fill with one database row.
 */
package androidx.activity;

import android.content.ContentValues;

import java.util.Objects;

/**
 * R8-outlined helper of the app (R8 put it in this package): checks the caller is set and gives a
 * new, empty ContentValues.
 */
public final class Rows {

    public static ContentValues newValues(Object owner) {
        // A null owner throws NullPointerException here, before any ContentValues is created.
        Objects.requireNonNull(owner);
        return new ContentValues();
    }
}
