package appset;

import android.content.Context;

/**
 * Stand-in for Play Services' app set id store (not served): only the members
 * app.background.TaskRunnable touches.
 */
public class AppSetIdStore {
    public Context context;
}
