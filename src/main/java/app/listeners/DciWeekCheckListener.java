/*
 * Saves a switch's checked state under delHistDCIweek in the alwaysDeleteHistDCI preferences file,
 * next to the today and yesterday keys.
 */
package app.listeners;

import android.content.Context;
import android.widget.CompoundButton;

import app.db.PrefsHelper;

import com.quatazo.asafargp.sbdci.SearchByDCI;

public final class DciWeekCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SearchSettingsHolder holder;
    public final Context context;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked maps to "y" and unchecked to "n"; readers of this key must compare against these
        // two strings.
        String value = isChecked ? "y" : "n";
        // Replaces the shared static editor before writing, so this write never goes through an
        // editor left by another listener.
        PrefsHelper.editor = context.getSharedPreferences("alwaysDeleteHistDCI", Context.MODE_PRIVATE).edit();
        PrefsHelper.editor.putString("delHistDCIweek", value);
        PrefsHelper.editor.apply();
    }

    public DciWeekCheckListener(SearchSettingsHolder holder, SearchByDCI context) {
        this.holder = holder;
        this.context = context;
    }
}
