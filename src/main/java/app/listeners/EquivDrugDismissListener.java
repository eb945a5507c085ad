/*
 * Closes its dialog on click for any mode; modes 0 and 1 dismiss directly, and any other mode
 * first reads EquivSelnoNia.adClusterText.
 */
package app.listeners;

import android.content.DialogInterface;

import com.quatazo.asafargp.equivalent.EquivSelnoNia;

public final class EquivDrugDismissListener implements DialogInterface.OnClickListener {

    public final int mode;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Example: mode 1 takes the second case and dismisses; mode 2 takes default and also
        // dismisses.
        switch(mode) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            default:
                String url = EquivSelnoNia.adClusterText;
                dialog.dismiss();
                return;
        }
    }

    public EquivDrugDismissListener(int mode) {
        this.mode = mode;
    }
}
