package app.handlers;

import com.quatazo.asafargp.MainActivity;

import java.util.ArrayList;

/**
 * Keeps no state, so every call to a() has the same effect.
 */
public final class ActivityTask implements l3.c_2 {

    @Override
    public void a() {
        // Only reads MainActivity's static list; no further action is taken
        ArrayList<String> updateSearchTerms = MainActivity.updateSearchTerms;
    }
}
