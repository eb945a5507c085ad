/*
 * Holds one PrefsHelper, created with the holder and never replaced.
 */
package app.listeners;

import app.db.PrefsHelper;

public final class FavSettingsHolder {

    public final PrefsHelper settings;

    public FavSettingsHolder() {
        settings = new PrefsHelper();
    }
}
