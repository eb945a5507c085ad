/*
 * Slides the SelnoNia header container up and puts the drug name in the action bar once the scroll
 * view passes a pixel threshold, and reverses both when it is back at or below that threshold.
 */
package app.selnonia;

import android.view.View;

import com.quatazo.asafargp.selnoNia.SelnoNia;

public final class SelnoNiaScrollListener
implements View.OnScrollChangeListener
{
    public final SelnoNia resume;

    /**
     * Scroll offset in pixels at which the header hides, and also the distance it moves up.
     */
    public final float target;

    public SelnoNiaScrollListener(SelnoNia resume, float target)
    {
        this.resume = resume;
        this.target = target;
    }

    @Override
    public void onScrollChange(
        View view,
        int scrollX,
        int scrollY,
        int oldScrollX,
        int oldScrollY)
    {
        // Reads the scroll view's offset directly instead of the callback's scrollY; with target
        // 200, offset 201 hides the header and 200 shows it.
        if (resume.scrollView.getScrollY() > this.target) {
            // Hiding takes 30 ms and showing takes 100 ms; setListener(null) clears any listener
            // left on the view's animator by an earlier animation.
            resume.topMegaContainer
                .animate()
                .translationY(-this.target)
                .setDuration(30)
                .setListener(null);

            resume.getSupportActionBar().setTitle(SelnoNia.drugName);
        } else {
            resume.topMegaContainer
                .animate()
                .translationY(0)
                .setDuration(100)
                .setListener(null);

            resume.getSupportActionBar().setTitle(null);
        }
    }
}
