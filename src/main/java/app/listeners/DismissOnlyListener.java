/*
 * Closes the dialog on any button click; it holds no state.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissOnlyListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
