/*
 * Handles two clicks on the SelnoNia screen, chosen by kind. Kind 0 runs conduiteDescrTask at once
 * and schedules hideDescrTask for 1200 ms later; any other kind fills the image displayer statics
 * and opens it at "p2".
 */
package app.selnonia;

import android.os.Handler;
import android.view.View;

import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.selnoNia.SelnoNiaImageDisplayer;

public final class ImageDisplayerP2ClickListener implements View.OnClickListener {

    public final int kind;

    public final SelnoNia resume;

    public ImageDisplayerP2ClickListener(SelnoNia resume, int kind) {
        this.kind = kind;
        this.resume = resume;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                Handler handler = resume.handler;
                Runnable first = resume.conduiteDescrTask;
                // Removing pending posts first makes repeated taps restart the timing instead of
                // queuing extra runs; with taps at 0 ms and 1000 ms, the hide runs once, at 2200
                // ms.
                handler.removeCallbacks(first);
                // A delay of 0 still puts the task on the handler's queue instead of running it
                // inside onClick.
                handler.postDelayed(first, 0L);
                Runnable delayed = resume.hideDescrTask;
                handler.removeCallbacks(delayed);
                handler.postDelayed(delayed, 1200L);
            } break;
            default: {
                // SelnoNiaImageDisplayer reads these statics, so they must be set before
                // openImageDisplayer runs.
                String title = SelnoNia.drugName;
                SelnoNiaImageDisplayer.title = title;
                SelnoNiaImageDisplayer.drugId = SelnoNia.drugId;
                SelnoNiaImageDisplayer.firstGroupCount = SelnoNia.extImageMode;
                SelnoNiaImageDisplayer.secondGroupCount = SelnoNia.intImageMode;
                SelnoNiaImageDisplayer.thirdGroupCount = SelnoNia.pillImageMode;
                // Only this start target differs from the other image-opening listeners.
                SelnoNiaImageDisplayer.startTarget = "p2";
                resume.openImageDisplayer(); // Run image displayer
            } break;
        }
    }
}
