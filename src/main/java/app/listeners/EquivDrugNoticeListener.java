/*
 * Closes its dialog on click; mode 0 dismisses directly, and any other mode reads
 * EquivSelnoNia.adClusterText before dismissing.
 */
package app.listeners;

import android.content.DialogInterface;

import com.quatazo.asafargp.equivalent.EquivSelnoNia;

public final class EquivDrugNoticeListener implements DialogInterface.OnClickListener {

    public final int mode;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every path through the switch ends in dialog.dismiss().
        switch(mode) {
            case 0:
                dialog.dismiss();
                return;
            default:
                String url = EquivSelnoNia.adClusterText;
                dialog.dismiss();
                return;
        }
    }

    public EquivDrugNoticeListener(int mode) {
        this.mode = mode;
    }
}
