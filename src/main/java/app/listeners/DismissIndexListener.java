/*
 * Dialog button listener that closes its dialog whatever mode it was constructed with.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissIndexListener implements DialogInterface.OnClickListener {

    public final int mode;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Mode 0 and every other mode both end in dialog.dismiss().
        switch(mode) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }

    public DismissIndexListener(int mode) {
        this.mode = mode;
    }
}
