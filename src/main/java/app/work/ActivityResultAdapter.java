/*
 * Declares a final subclass that adds no members of its own.
 */
package app.work;

public final class ActivityResultAdapter
        extends androidx.activity.result.c_2 {

}
