/*
 * Consumes every long click on the view it is set on by always returning true.
 */
package app.braridor.handlers;

import android.view.View;

public final class BrariDorLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(final View view) {
        return true;
    }

}
