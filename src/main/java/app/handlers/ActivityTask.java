package app.handlers;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.quatazo.asafargp.MainActivity;

import java.util.ArrayList;

/**
 * Keeps no state, so every call to onInitializationComplete() has the same effect.
 */
public final class ActivityTask implements OnInitializationCompleteListener {

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        // Only reads MainActivity's static list; no further action is taken
        ArrayList<String> updateSearchTerms = MainActivity.updateSearchTerms;
    }
}
