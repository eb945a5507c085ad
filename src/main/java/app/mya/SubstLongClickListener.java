/*
 * Handles long clicks by reading the MYAsubst.drugs list and returning true, which marks the long
 * click as consumed.
 */
package app.mya;

import android.view.View;

import com.quatazo.asafargp.mya.MYAsubst;

import java.util.ArrayList;

public final class SubstLongClickListener implements View.OnLongClickListener {

    @Override
    public final boolean onLongClick(View v) {

        ArrayList list = MYAsubst.drugs;

        return true;
    }
}
