/*
 * Forwards a click to one of three form selections on SearchByFCP, picked by the kind given at
 * construction, so one listener class serves three buttons.
 */
package searchbyfcp;

import android.view.View;

import com.quatazo.asafargp.sbfcp.SearchByFCP;

/**
 * Click listener of SearchByFCP for the Dialyse (0), Ophtalm (1) and Comprime (2) form buttons; kind picks the action.
 */
public final class FormSelectListener implements View.OnClickListener {
    public final SearchByFCP activity;
    public final int kind;

    public FormSelectListener(SearchByFCP activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.selectDialyse();
                break;
            case 1:
                activity.selectOcular();
                break;
            // Every kind other than 0 and 1 lands here, so an unexpected kind selects Comprime.
            default:
                activity.selectComprime();
        }
    }
}
