/*
 * Dialog button listener that closes its dialog; the stored mode picks a switch branch, but every
 * branch makes the same dismiss call.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissAltListener implements DialogInterface.OnClickListener {

    public final int mode;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Modes 0, 1 and any other value all reach dialog.dismiss().
        switch(mode) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }

    public DismissAltListener(int mode) {
        this.mode = mode;
    }
}
