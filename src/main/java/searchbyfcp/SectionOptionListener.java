/*
 * Forwards a click to the Sirop, Rectal or Capsule selection of SearchByFCP, picked by the kind
 * given at construction.
 */
package searchbyfcp;

import android.view.View;

import com.quatazo.asafargp.sbfcp.SearchByFCP;

/**
 * Click listener of SearchByFCP for the Sirop (0), Rectal (1) and Capsule (2) form buttons; kind picks the action.
 */
public final class SectionOptionListener implements View.OnClickListener {
    public final SearchByFCP activity;
    public final int kind;

    public SectionOptionListener(SearchByFCP activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.selectSirop();
                break;
            case 1:
                activity.selectRectal();
                break;
            // Kinds other than 0 and 1 all select Capsule.
            default:
                activity.selectCapsule();
        }
    }
}
