/*
 * Closes its dialog on click; mode 0 dismisses directly, and any other mode reads
 * SelnoNia.adClusterCode before dismissing.
 */
package app.listeners;

import android.content.DialogInterface;

import com.quatazo.asafargp.selnoNia.SelnoNia;

public final class SelnoNiaNoticeListener implements DialogInterface.OnClickListener {

    public final int mode;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every branch ends by calling dialog.dismiss() and returning.
        switch(mode) {
            case 0:
                dialog.dismiss();
                return;
            default:
                String url = SelnoNia.adClusterCode;
                dialog.dismiss();
                return;
        }
    }

    public SelnoNiaNoticeListener(int mode) {
        this.mode = mode;
    }
}
