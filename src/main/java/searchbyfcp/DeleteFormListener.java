/*
 * Dispatches a click by its kind: 0 selects the Topique option, and any other kind clears the
 * chosen form and searches again.
 */
package searchbyfcp;

import android.view.View;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.sbfcp.SearchByFCP;

/**
 * Click listener of SearchByFCP for the Topique button (0) and the form trash icon (1); kind picks the action.
 */
public final class DeleteFormListener implements View.OnClickListener {
    public final SearchByFCP activity;
    public final int kind;

    public DeleteFormListener(SearchByFCP activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.selectTopique();
                break;
            default:
                // Resetting to "%" before anything else means the runSearch at the end matches
                // every form.
                activity.filterState.formCode = "%";
                activity.searchResult.formTitle = "";
                // The form image, trash icon and left line are cleared and the title, background
                // and down arrow restored, so the form header looks as it does before any choice.
                activity.ivChosenForm.setImageResource(0);
                activity.tvTitleForm.setText(R.string.titleForm);
                activity.tvTopTitleForm.setVisibility(View.GONE);
                activity.parentContainerTitleForm.setBackgroundResource(R.drawable.sbfcp_bg_title_style);
                activity.ivDeleteForm.setImageResource(0);
                activity.ivArrowForm.setImageResource(R.drawable.ic_arrow_down);
                activity.deleteFormLeftLine.setVisibility(View.GONE);
                activity.runSearch();
        }
    }
}
