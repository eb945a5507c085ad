/*
 * Swallows long presses on two screens by returning true from both branches, so Android treats
 * each press as handled. The type only chooses which static field is read before returning.
 */
package app.ui.listeners;

import android.view.View;

import com.quatazo.asafargp.drugLL.DrugLL;
import com.quatazo.asafargp.gpd.GPDsubst;

import java.util.ArrayList;

public final class LongClickNoOpListener implements View.OnLongClickListener {
    public final int type;

    public LongClickNoOpListener(int type) {
        this.type = type;
    }

    // The long click is consumed without any further action
    @Override
    public final boolean onLongClick(View v) {
        switch (type) {
            case 0:
                String llContentFlag = DrugLL.llContentFlag;
                return true;
            default:
                ArrayList<?> substList = GPDsubst.substList;
                return true;
        }
    }
}
