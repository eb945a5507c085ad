/*
 * Dialog button listener that dismisses its dialog; the mode field chooses a branch but not the
 * outcome.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissSimpleListener implements DialogInterface.OnClickListener {

    public final int mode;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Mode 0 and any other mode, for example 1, both dismiss.
        switch(mode) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }

    public DismissSimpleListener(int mode) {
        this.mode = mode;
    }
}
