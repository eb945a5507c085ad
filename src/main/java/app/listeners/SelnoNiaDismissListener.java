/*
 * Closes its dialog on click for any mode; modes 0 and 1 dismiss directly, and other modes first
 * read SelnoNia.adClusterCode.
 */
package app.listeners;

import android.content.DialogInterface;

import com.quatazo.asafargp.selnoNia.SelnoNia;

public final class SelnoNiaDismissListener implements DialogInterface.OnClickListener {

    public final int mode;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Example: mode 1 dismisses through its own case; mode 2 goes to default and then
        // dismisses too.
        switch(mode) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            default:
                String url = SelnoNia.adClusterCode;
                dialog.dismiss();
                return;
        }
    }

    public SelnoNiaDismissListener(int mode) {
        this.mode = mode;
    }
}
