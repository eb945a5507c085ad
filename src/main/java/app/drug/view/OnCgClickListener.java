/*
 * A click listener that shows a long toast with the fixed CG description.
 */
package app.drug.view;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.google.android.gms.internal.ads.TextAndToasts;

/**
 * Explains the CG badge of an EquivalentAdapter (kind 0) or SbNameAdapter row, on which it sits.
 */
public final class OnCgClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final Resources resources;
    public final int kind;

    public OnCgClickListener(RecyclerView.Adapter adapter, Resources resources, int kind) {
        this.adapter = adapter;
        this.resources = resources;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The text never depends on a row, so no position is kept, and adapter and kind don't
        // affect it.
        final String explain = resources.getString(R.string.selnoNiaCGDescr);
        TextAndToasts.toast(view.getContext(), explain, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
    }
}
