package androidx.activity.result;

/**
 * Stand-in for an R8-renamed class of the activity-result API (not in the served
 * androidx.activity 1.1.0): app.work.ActivityResultAdapter extends it; it has no members.
 */
public class c_2 {
}
