/*
 * Dialog button listener that dismisses its dialog; the mode given at construction selects a
 * branch, yet all branches behave alike.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

    public final int mode;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Example: mode 2 falls to default and dismisses, exactly as 0 and 1 do.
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

    public DismissListener(int mode) {
        this.mode = mode;
    }
}
