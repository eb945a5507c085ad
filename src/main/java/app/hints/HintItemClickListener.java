/*
 * Handles a click on one RecyclerView row, with the behaviour chosen by `kind`. Kind 0 removes the
 * substance at the row from the list `Interaction_subst` shares. It then updates the screen's
 * buttons, invite prompts and hint list to match how many substances remain. Any other kind reads
 * the row's `AtcItem` and maps the adapter's static `level` string to a depth. It then writes the
 * row's code and a growing title into static fields of the next ATC screen before starting that
 * activity. The target screen depends on those fields being set before `startActivity`, and rows
 * without children or without a drug id show a toast instead of navigating.
 */
package app.hints;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.sbatc.SearchByATC2;
import com.quatazo.asafargp.sbatc.SearchByATC3;
import com.quatazo.asafargp.sbatc.SearchByATC4;
import com.quatazo.asafargp.sbatc.SearchByATC5;
import com.quatazo.asafargp.sbatc.SearchByATC5showDrugBank;
import com.google.android.gms.internal.ads.TextAndToasts;
import text.StringJoiner2;

import app.search.adapter.AtcItem;
import app.search.adapter.AtcRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Position, adapter and kind are fixed when the listener is built, so `position` is the row index
 * at that moment.
 */
public final class HintItemClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public HintItemClickListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int i;
        int currentLevelIndex = this.kind;
        int clickedPosition = this.position;
        // kind 0 removes a selected substance; any other kind opens the next ATC level
        switch (currentLevelIndex) {
            case 0:
                // Kind 0 only works with an `InteractionSubstAdapter`, and any other adapter makes
                // this cast throw. If its context is not an `Interaction_subst`, the click does
                // nothing.
                InteractionSubstAdapter interactionSubstAdapter = (InteractionSubstAdapter) this.adapter;
                Context context = interactionSubstAdapter.context;
                if (context instanceof Interaction_subst) {
                    Interaction_subst ctx = (Interaction_subst) context;
                    ArrayList list = Interaction_subst.selectedSubst;
                    // `prev` is the size before removal and sizes the range of rows that shift up.
                    // For example, with 5 items and a click on position 1, row 1 is reported
                    // removed and 5-1-1=3 rows starting at 1 are reported changed.
                    int prev = list.size();
                    // This removes by index, and an index past the end throws before any UI
                    // change.
                    list.remove(clickedPosition);
                    RecyclerView.Adapter substAdapter = ctx.analyseAdapter;
                    // The shared list is changed even when no adapter is attached; only the
                    // notifications are skipped.
                    if (substAdapter != null) {
                        substAdapter.notifyItemRemoved(clickedPosition);
                        ctx.analyseAdapter.notifyItemRangeChanged(clickedPosition, prev - 1 - clickedPosition);
                    }
                    // `lst` is the number of substances left after removal.
                    int lst = prev - 1;
                    ctx.displayContainer.setVisibility(View.GONE);
                    // With two or more left, a check can run, so the check and remove-all controls
                    // are shown.
                    if (lst > 1) {
                        ctx.checkButton.setVisibility(View.VISIBLE);
                        ctx.removeAllText.setVisibility(View.VISIBLE);
                        ctx.hideInviteToAdd();
                        ctx.hideInviteFromList();
                    }
                    // With fewer than two left, those controls are hidden and the user is invited
                    // to add more.
                    if (lst < 2) {
                        ctx.checkButton.setVisibility(View.GONE);
                        ctx.removeAllText.setVisibility(View.GONE);
                        ctx.showInviteToAdd();
                        ctx.hideInviteFromList();
                    }
                    if (lst == 0) {
                        ctx.showInviteToAdd();
                        ctx.hideInviteFromList();
                    }
                    // `prev` of 1 means the list is now empty, so the action bar subtitle is
                    // cleared.
                    if (prev == 1) {
                        ctx.getSupportActionBar().setSubtitle(null);
                    }
                    // The hint list is refreshed last, after the shared list has changed.
                    ctx.updateHintList();
                    return;
                }
                return;
            default:
                // Every non-zero kind assumes an `AtcRecyclerAdapter`.
                AtcRecyclerAdapter atcContext = (AtcRecyclerAdapter) this.adapter;
                Log.d("SearchByATCRVA", "onClick: item of ATC recyclerView");
                List<AtcItem> list2 = atcContext.items;
                String q_t_child = list2.get(clickedPosition).child;
                String q_t_number = list2.get(clickedPosition).number;
                String q_t_code = list2.get(clickedPosition).code;
                String q_t_name = list2.get(clickedPosition).name;
                // The title part is read from the same `child` field as `q_t_child`, and is used
                // only on the drug screen.
                String q_t_title = list2.get(clickedPosition).child;
                // Depth comes from the static `AtcRecyclerAdapter.level`, not from `kind`. "ATC1"
                // through "ATC5" map to 0 through 4, and any other value gives -1, which returns
                // without navigating.
                String currentLevel = AtcRecyclerAdapter.level;
                switch (currentLevel) {
                    case "ATC1":
                        i = 0;
                        break;
                    case "ATC2":
                        i = 1;
                        break;
                    case "ATC3":
                        i = 2;
                        break;
                    case "ATC4":
                        i = 3;
                        break;
                    case "ATC5":
                        i = 4;
                        break;
                    default:
                        i = -1;
                        break;
                }
                Context context2 = atcContext.context;
                Intent i22 = null;
                switch (i) {
                    // From the first level there is no child check, and the level-2 title is the
                    // bare name.
                    case 0:
                        SearchByATC2.parentCode = q_t_code;
                        SearchByATC2.titleText = q_t_name;
                        i22 = new Intent(context2, SearchByATC2.class);
                        break;
                    case 1:
                        // A `child` value of "0" stops navigation and shows `noChildrenMessage`; a
                        // null `child` would throw here.
                        if (!q_t_child.equals("0")) {
                            SearchByATC3.atcCode = q_t_code;
                            // The path extends the parent level's title; the indent before the
                            // arrow grows by one space per level, reaching four on the drug
                            // screen.
                            SearchByATC3.titleText = StringJoiner2.join(SearchByATC2.titleText, "\n \u21aa ", q_t_name);
                            i22 = new Intent(context2, SearchByATC3.class);
                            break;
                        } else {
                            TextAndToasts.toast(context2, atcContext.noChildrenMessage, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 250);
                            return;
                        }
                    case 2:
                        if (!q_t_child.equals("0")) {
                            SearchByATC4.parentCode = q_t_code;
                            // The level-4 title is built from `SearchByATC3.titleText`, with two
                            // spaces before the arrow.
                            SearchByATC4.title = StringJoiner2.join(SearchByATC3.titleText, "\n  \u21aa ", q_t_name);
                            i22 = new Intent(context2, SearchByATC4.class);
                            break;
                        } else {
                            TextAndToasts.toast(context2, atcContext.noChildrenMessage, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 250);
                            return;
                        }
                    case 3:
                        if (!q_t_child.equals("0")) {
                            SearchByATC5.parentCode = q_t_code;
                            // The level-5 title is built from `SearchByATC4.title`, with three
                            // spaces before the arrow.
                            SearchByATC5.title = StringJoiner2.join(SearchByATC4.title, "\n   \u21aa ", q_t_name);
                            i22 = new Intent(context2, SearchByATC5.class);
                            break;
                        } else {
                            TextAndToasts.toast(context2, atcContext.noChildrenMessage, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 250);
                            return;
                        }
                    case 4:
                        // On the last level a row opens the drug screen only if its `drugId` is
                        // not empty; otherwise `noDrugBankMessage` is shown.
                        String q_t_drugID = list2.get(clickedPosition).drugId;
                        String q_t_dci = list2.get(clickedPosition).dci;
                        if (!q_t_drugID.equals("")) {
                            // All of these statics are set before the Intent is created, because
                            // the drug screen reads them when it starts.
                            SearchByATC5showDrugBank.selectedDrugId = q_t_drugID;
                            SearchByATC5showDrugBank.atcCode = q_t_code;
                            SearchByATC5showDrugBank.dciDrugNumber = q_t_dci;
                            SearchByATC5showDrugBank.dciName = q_t_name;
                            SearchByATC5showDrugBank.drugTitle = q_t_title;
                            SearchByATC5showDrugBank.atcDrugCount = q_t_number;
                            // The body title is `SearchByATC5.title`, then a four-space arrow line
                            // with the name, then ", " and the title part when that part is not
                            // empty. For example, with parent "P", name "aspirin" and title part
                            // "x", the result is "P\n    ↪ aspirin, x"; with an empty part the
                            // result ends at "aspirin".
                            StringBuilder bodyTitle = new StringBuilder();
                            bodyTitle.append(SearchByATC5.title);
                            bodyTitle.append("\n    \u21aa ");
                            bodyTitle.append(q_t_name);
                            String str = "";
                            if (!q_t_title.equals(str)) {
                                str = ", ".concat(q_t_title);
                            }
                            bodyTitle.append(str);
                            SearchByATC5showDrugBank.bodyTitleText = bodyTitle.toString();
                            i22 = new Intent(context2, SearchByATC5showDrugBank.class);
                            break;
                        }
                        TextAndToasts.toast(context2, atcContext.noDrugBankMessage, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 250);
                        return;
                    default:
                        return;
                }
                // Only the `break` paths reach this line, and each of them sets `i22`, so it is
                // never null here.
                context2.startActivity(i22);
        }
    }
}
