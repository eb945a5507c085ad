/*
 * On kind 1, adds the clicked interaction substance to a shared selection of at most five unique
 * names, then refreshes the selection screen or opens it. On every other kind, reads the row's
 * nature code from an EquivalentAdapter or SbNameAdapter and toasts the matching princeps or
 * generic text.
 */
package app.drug.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.google.android.gms.internal.ads.TextAndToasts;
import com.quatazo.asafargp.interac.Interaction_subst;

import app.hints.InteractionItem;
import app.hints.InteractionSubstAdapter;

import sbname.adapter.SbNameAdapter;

/**
 * Explains a row's princeps / generic badge. kind 0 reads an EquivalentAdapter row, any other kind
 * an SbNameAdapter row. kind 1 instead adds an interaction substance (InteractionSubstAdapter row)
 * to the selection.
 */
public final class OnPrincepsClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final Resources resources;
    public final int kind;

    public OnPrincepsClickListener(RecyclerView.Adapter adapter, int position, Resources resources, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.resources = resources;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            // five substances at most, each once
            InteractionItem item = InteractionSubstAdapter.items.get(position);
            // The loop checks every selected item, and any name match marks the substance as
            // already chosen.
            boolean known = false;
            for (Object selected : Interaction_subst.selectedSubst) {
                known |= ((InteractionItem) selected).name.equals(item.name);
            }
            // With five already selected, a new name is dropped, but the screen still refreshes
            // below.
            if (!known && Interaction_subst.selectedSubst.size() < 5) {
                Interaction_subst.selectedSubst.add(item);
            }
            Context context = ((InteractionSubstAdapter) adapter).context;
            // On the selection screen itself, the input is cleared and the results redrawn in
            // place; from any other screen, a new selection activity starts.
            if (context instanceof Interaction_subst) {
                ((Interaction_subst) context).nameInput.setText("");
                ((Interaction_subst) context).refreshResults();
            } else {
                // from the A-Z list: back to the selection screen, which shows it on create
                context.startActivity(new Intent(context, Interaction_subst.class));
            }
            // The early return keeps the selection path from also showing the badge toast.
            return;
        }
        final String nature;
        switch (kind) {
            case 0:
                nature = ((EquivalentAdapter) adapter).items.get(position).nature;
                break;
            default:
                nature = SbNameAdapter.items.get(position).nature;
                break;
        }
        String explain = "";
        // Only "1" and "2" have a text; any other nature leaves the toast empty.
        switch (nature) {
            case "1":
                explain = resources.getString(R.string.explain_princeps);
                break;
            case "2":
                explain = resources.getString(R.string.explain_generique);
                break;
        }
        TextAndToasts.toast(view.getContext(), explain, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
    }
}
