/*
 * A click listener that picks one of three description strings by kind alone and shows it as a
 * long toast.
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
 * Explains the badge it sits on: kind 1 the comment of a search DrugListAdapter row, kind 2 the CM badge of a DrugsAdapter row, kind 0 (EquivalentAdapter) and any other kind (SbNameAdapter) the PK badge.
 */
public final class OnPkClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final Resources resources;
    public final int kind;

    public OnPkClickListener(RecyclerView.Adapter adapter, Resources resources, int kind) {
        this.adapter = adapter;
        this.resources = resources;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        final String explain;
        // No row is read: kind alone decides the text. Kind 1 gives explain_dmp, kind 2 the CM
        // text, and every other kind the PK text.
        switch (kind) {
            case 1:
                explain = resources.getString(R.string.explain_dmp);
                break;
            case 2:
                explain = resources.getString(R.string.selnoNiaCMDescr);
                break;
            default:
                explain = resources.getString(R.string.selnoNiaPKDescr);
                break;
        }
        TextAndToasts.toast(view.getContext(), explain, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
    }
}
