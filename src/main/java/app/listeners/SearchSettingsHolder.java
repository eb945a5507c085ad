/*
 * Holds one PrefsHelper, created with the holder and never replaced.
 */
package app.listeners;

import app.db.PrefsHelper;

public final class SearchSettingsHolder {

    public final PrefsHelper settings;

    public SearchSettingsHolder() {
        settings = new PrefsHelper();
    }
}
