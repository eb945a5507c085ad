/*
 * Saves a switch's checked state as "y" or "n" under delRCP in the private alwaysDeleteRCP
 * preferences file.
 */
package app.listeners;

import android.content.Context;
import android.widget.CompoundButton;

import app.db.PrefsHelper;

import com.quatazo.asafargp.mydocs.MyDocs;

public final class RcpCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final FavSettingsHolder holder;
    public final Context context;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String value = isChecked ? "y" : "n";
        // Each toggle puts a fresh editor in the static PrefsHelper.editor, which other switch
        // listeners reassign too.
        PrefsHelper.editor = context.getSharedPreferences("alwaysDeleteRCP", Context.MODE_PRIVATE).edit();
        PrefsHelper.editor.putString("delRCP", value);
        // apply() makes the value visible at once and writes it to disk in the background.
        PrefsHelper.editor.apply();
    }

    public RcpCheckListener(FavSettingsHolder holder, MyDocs context) {
        this.holder = holder;
        this.context = context;
    }
}
