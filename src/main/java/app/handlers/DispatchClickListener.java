/*
 * Routes a click to one of several screen-specific behaviours, chosen by the integer action code
 * fixed at construction. The target object is cast to whatever type that code expects, so the pair
 * must be built together. A mismatch surfaces as a ClassCastException only when the view is
 * tapped. Code 1 passes data by copying static SelnoNia fields into static SelnoNiaImageDisplayer
 * fields before opening the displayer. Any code outside 0–7 treats the target as a Subscription
 * and marks the twelve-month option as chosen. NavClickListener's fallback does the mirror image
 * for the six-month option.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.quatazo.asafargp.AboutAsafar;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.selnoNia.SelnoNiaImageDisplayer;
import com.quatazo.asafargp.equivalent.EquivSelnoNia;
import com.quatazo.asafargp.interac.Interaction_info;
import com.quatazo.asafargp.sbatc.SearchByATC1;
import com.quatazo.asafargp.sbctp.SearchByCTP3;
import com.quatazo.asafargp.sbctp.SearchByCTP6;
import com.quatazo.asafargp.sblabo.SearchByLabo;
import com.quatazo.asafargp.subscription.Subscription;

import app.db.PrefsHelper;
import app.hints.InteractionSubstAdapter;
import app.text.RegularText;

public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch. Values 0–7 have their own cases and every other value falls to
     * the Subscription branch.
     */
    public final int action;
    /**
     * Kept as Object because each action casts it to a different screen type.
     */
    public final Object target;

    public DispatchClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AboutAsafar aboutAsafar = (AboutAsafar) target;
                // Hands the static URL to whichever activity resolves ACTION_VIEW for it, and uses
                // the target only as the launching context.
                aboutAsafar.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AboutAsafar.dawa2iUrl)));
                break;

            case 1:
                SelnoNia selnoNia = (SelnoNia) target;
                // These static fields must be filled before openImageDisplayer runs, because the
                // displayer has no other input here. Reversing the order would show the previous
                // drug's data. The three image modes become the three group counts in order:
                // external, internal, pill.
                SelnoNiaImageDisplayer.drugId = SelnoNia.drugId;
                SelnoNiaImageDisplayer.title = SelnoNia.drugName;
                SelnoNiaImageDisplayer.firstGroupCount = SelnoNia.extImageMode;
                SelnoNiaImageDisplayer.secondGroupCount = SelnoNia.intImageMode;
                SelnoNiaImageDisplayer.thirdGroupCount = SelnoNia.pillImageMode;
                // Start target is a fixed literal on every open, not something derived from the
                // tapped item.
                SelnoNiaImageDisplayer.startTarget = "x1";
                selnoNia.openImageDisplayer();
                break;

            case 2:
                EquivSelnoNia equivSelnoNia = (EquivSelnoNia) target;
                // Removing before posting keeps at most one queued copy of each task. Rapid taps
                // cannot stack runs. The description runs on the next looper pass, with a delay of
                // 0.
                equivSelnoNia.uiHandler.removeCallbacks(equivSelnoNia.cmDescriptionTask);
                equivSelnoNia.uiHandler.postDelayed(equivSelnoNia.cmDescriptionTask, 0);
                equivSelnoNia.uiHandler.removeCallbacks(equivSelnoNia.showInfoTask);
                // Each tap restarts the 1200 ms countdown. For example, taps at 0 ms and 500 ms
                // give a single showInfoTask run at 1700 ms.
                equivSelnoNia.uiHandler.postDelayed(equivSelnoNia.showInfoTask, 1200);
                break;

            case 3: // Displays info on niv_contrainte
                InteractionSubstAdapter interactionAdapter = (InteractionSubstAdapter) target;
                // The adapter has no startActivity of its own, so the launch goes through the
                // context it holds.
                Context context = interactionAdapter.context;
                Intent niv_contrainte_info = new Intent(context, Interaction_info.class).putExtra("scrollTo", "niv_contrainte");
                context.startActivity(niv_contrainte_info);
                break;

            case 4:
                // SearchByATC1 clear field handler
                SearchByATC1 clearAtc1Field = (SearchByATC1) target;
                Log.d("SearchByATC1", "clearSBNSearchField: ");
                // Emptying the text and then taking focus leaves the field ready for new input
                // without an extra tap.
                clearAtc1Field.searchField.setText("");
                clearAtc1Field.searchField.requestFocus();
                break;

            case 5:
                // CTP3 Close Tip Button
                SearchByCTP3 clearCTP3ClearTipBtn = (SearchByCTP3) target;
                // The dismissal is stored through PrefsHelper before the tip and its options are
                // hidden.
                PrefsHelper.dismissTip(clearCTP3ClearTipBtn.activity);
                clearCTP3ClearTipBtn.bottomTipContainer.setVisibility(View.GONE);
                clearCTP3ClearTipBtn.bottomTipOptionsContainer.setVisibility(View.GONE);
                break;

            case 6:
                // CTP6 Open Close Tip Button
                SearchByCTP6 clearCTP6OpenTipBtn = (SearchByCTP6) target;
                // Reveals the tip's option row and hides the clear button, swapping one control
                // for the other.
                clearCTP6OpenTipBtn.bottomTipOptionsContainer.setVisibility(View.VISIBLE);
                clearCTP6OpenTipBtn.clearBottomTip.setVisibility(View.GONE);
                break;

            case 7:
                // Searchbylabo clear content handler
                SearchByLabo sblabo = (SearchByLabo) target;
                Log.d("SearchByLABO", "clearSBNSearchField: ");
                sblabo.searchField.setText("");
                // After clearing, the full lab list is shown again instead of leaving an empty
                // result area.
                sblabo.showAllLabs();
                break;

            // Catch-all for every action other than 0–7, negatives included; the target must be a
            // Subscription.
            default:
                // Both branches apply the same drawables and colours. On API 23 and up the text
                // colours go through RegularText. Below that they are read with the one-argument
                // Resources.getColor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((Subscription) target).twelveMonthContainer.setBackgroundResource(R.drawable.bg_subsc_selected);
                    RegularText.setWhiteColor(((Subscription) target).twelveMonthPriceLeft);
                    RegularText.setWhiteColor(((Subscription) target).twelveMonthPriceRight);
                    RegularText.setWhiteColor(((Subscription) target).twelveMonthTrialPeriod);
                    ((Subscription) target).sixMonthContainer.setBackgroundResource(R.drawable.bg_subsc_unselected);
                    RegularText.setGreyColor(((Subscription) target).sixMonthPriceLeft);
                    RegularText.setGreyColor(((Subscription) target).sixMonthPriceRight);
                    RegularText.setGreyColor(((Subscription) target).sixMonthTrialPeriod);
                } else {
                    ((Subscription) target).twelveMonthContainer.setBackgroundResource(R.drawable.bg_subsc_selected);
                    ((Subscription) target).twelveMonthPriceLeft.setTextColor(((Subscription) target).getResources().getColor(R.color.colorWhite));
                    ((Subscription) target).twelveMonthPriceRight.setTextColor(((Subscription) target).getResources().getColor(R.color.colorWhite));
                    ((Subscription) target).twelveMonthTrialPeriod.setTextColor(((Subscription) target).getResources().getColor(R.color.colorWhite));
                    ((Subscription) target).sixMonthContainer.setBackgroundResource(R.drawable.bg_subsc_unselected);
                    ((Subscription) target).sixMonthPriceLeft.setTextColor(((Subscription) target).getResources().getColor(R.color.colorGrey90));
                    ((Subscription) target).sixMonthPriceRight.setTextColor(((Subscription) target).getResources().getColor(R.color.colorGrey90));
                    ((Subscription) target).sixMonthTrialPeriod.setTextColor(((Subscription) target).getResources().getColor(R.color.colorGrey90));
                }
                break;
        }
    }
}
