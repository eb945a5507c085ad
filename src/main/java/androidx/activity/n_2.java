package androidx.activity;

import android.content.ContentValues;

import java.util.Objects;

/**
 * R8-outlined helper of the app (R8 put it in this package): checks the caller is set and gives a
 * new, empty ContentValues.
 */
public final class n_2 {

    public static ContentValues h(Object owner) {
        Objects.requireNonNull(owner);
        return new ContentValues();
    }
}
