package app.drug.view;

import android.view.View;
import android.widget.LinearLayout;

import com.quatazo.asafargp.equivalent.EquivSelnoNia;

/**
 * Slides a layout up once the main scroll passes threshold and reports which drug is in view.
 */
public final class ScrollToggleListener implements View.OnScrollChangeListener{
    public final EquivSelnoNia activity;
    public final float threshold;
    public final LinearLayout layout;

    public ScrollToggleListener(EquivSelnoNia activity, float threshold, LinearLayout layout) {
        this.activity = activity;
        this.threshold = threshold;
        this.layout = layout;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Reads mainScroll's position, not the scrollY argument; a scroll exactly at threshold
        // counts as not past.
        if (activity.mainScroll.getScrollY() > threshold) {
            // setListener(null) clears any listener an earlier animation left on this view's
            // shared animator. The title is set on every scroll event, not only on crossing.
            layout.animate().translationY(-threshold).setDuration(30).setListener(null);
            activity.getSupportActionBar().setTitle(EquivSelnoNia.drugName);
        } else {
            layout.animate().translationY(0).setDuration(100).setListener(null);
            activity.getSupportActionBar().setTitle(null);
        }
    }
}
