/*
 * Handles two taps on the drug summary screen. A nonzero action copies the current drug's static
 * SelnoNia fields into SelnoNiaImageDisplayer with start target "p1" and then opens it. Action 0
 * reschedules rembDescrTask at once and hideDescrTask 1200 ms later on the screen's handler.
 */
package app.selnonia;

import android.os.Handler;
import android.view.View;

import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.selnoNia.SelnoNiaImageDisplayer;

public final class SelnoNiaImageClickListener implements View.OnClickListener {
    public final int action;   // 0 = delayed runnables, otherwise image displayer
    public final SelnoNia selnoNia;

    public SelnoNiaImageClickListener(SelnoNia selnoNia, int action) {
        this.selnoNia = selnoNia;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // The static fields are set before openImageDisplayer because the displayer reads them
        // when it opens.
        if (this.action != 0) {
            SelnoNiaImageDisplayer.title = SelnoNia.drugName;
            SelnoNiaImageDisplayer.drugId = SelnoNia.drugId;
            SelnoNiaImageDisplayer.firstGroupCount = SelnoNia.extImageMode;
            SelnoNiaImageDisplayer.secondGroupCount = SelnoNia.intImageMode;
            SelnoNiaImageDisplayer.thirdGroupCount = SelnoNia.pillImageMode;
            SelnoNiaImageDisplayer.startTarget = "p1";
            selnoNia.openImageDisplayer();
            return;
        }
        Handler handler = selnoNia.handler;
        Runnable rembRunnable = selnoNia.rembDescrTask;
        // Cancelling before posting keeps a single pending copy of each runnable, so a second tap
        // within 1200 ms restarts the hide delay.
        handler.removeCallbacks(rembRunnable);
        handler.postDelayed(rembRunnable, 0L);
        Runnable followUpRunnable = selnoNia.hideDescrTask;
        handler.removeCallbacks(followUpRunnable);
        handler.postDelayed(followUpRunnable, 1200L);
    }
}
