/*
 * Saves a switch's checked state as "y" or "n" under delHistSBNtoday in the private
 * alwaysDeleteHistSBN preferences file.
 */
package app.listeners;

import android.content.Context;
import android.widget.CompoundButton;

import app.db.PrefsHelper;

import com.quatazo.asafargp.sbname.SBName;

public final class SbnTodayCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SearchSettingsHolder holder;
    public final Context context;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String value = isChecked ? "y" : "n";
        // A new editor replaces the static PrefsHelper.editor on every toggle; other listeners
        // overwrite the same field.
        PrefsHelper.editor = context.getSharedPreferences("alwaysDeleteHistSBN", Context.MODE_PRIVATE).edit();
        PrefsHelper.editor.putString("delHistSBNtoday", value);
        // apply() does not wait for the disk write to finish.
        PrefsHelper.editor.apply();
    }

    public SbnTodayCheckListener(SearchSettingsHolder holder, SBName context) {
        this.holder = holder;
        this.context = context;
    }
}
