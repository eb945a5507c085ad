/*
 * Maps one click on the form-search screen to an action on the activity, chosen by the kind fixed
 * at construction: run the AmpBuv selection, fold or unfold the form grid with its arrow, or
 * switch the price mode to exact.
 */
package searchbyfcp;

import android.view.View;

import com.quatazo.asafargp.sbfcp.SearchByFCP;

/**
 * Click listener of SearchByFCP for the AmpBuv button (0), the form section title (1) and the exact-price label (2); kind picks the action.
 */
public final class FormChoiceListener implements View.OnClickListener {
    public final SearchByFCP activity;
    public final int kind;

    public FormChoiceListener(SearchByFCP activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.selectAmpBuv();
                break;
            case 1:
                // isShown needs every ancestor visible as well, so a grid under a hidden parent
                // counts as closed and this click opens it.
                boolean open = !activity.gridChooseForm.isShown();
                activity.gridChooseForm.setVisibility(open ? View.VISIBLE : View.GONE);
                if (open) SearchByFCP.rotate180(activity.ivArrowForm);
                else SearchByFCP.rotate0(activity.ivArrowForm);
                break;
            default:
                activity.priceSwitch.setChecked(true);
        }
    }
}
