/*
 * Second tap dispatcher in the same style as AltMultiClickListener. The type picks a branch and
 * target is cast to that branch's screen class; 0 to 12 are handled explicitly and any other value
 * is treated as an OfflineLite middle-filter tap. Branches update views, static lists and modes of
 * the target screens, write preferences through PrefsHelper, or schedule work on the screen's
 * Handler. Wherever a search or background animation is scheduled, its callbacks are removed
 * before posting, so repeated taps restart the pending work instead of queuing copies.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import app.db.PrefsHelper;
import app.selnonia.DrugImagePagerAdapter;
import app.listeners.OfflineDialogs;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.drugLL.DrugLL;
import com.quatazo.asafargp.equivalent.EquivSelnoNia;
import com.quatazo.asafargp.equivalent.EquivSelnoNiaImageDisplayer;
import com.quatazo.asafargp.equivalent.Equivalent;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.mydocs.MyDocs;
import com.quatazo.asafargp.sbatc.SearchByATC2;
import com.quatazo.asafargp.sbatc.SearchByATC5showDrugBank;
import com.quatazo.asafargp.sbctp.SearchByCTP2;
import com.quatazo.asafargp.sbctp.SearchByCTP4;
import com.quatazo.asafargp.sbctp.SearchByCTP7;
import com.quatazo.asafargp.sbdci.SearchByDCIshowMedics;
import com.quatazo.asafargp.sbname.SBName;
import com.quatazo.offline.OfflineLite;

import java.util.Calendar;
import java.util.Objects;

public final class MultiClickListener implements View.OnClickListener {

    /**
     * Values 0 to 12 select a branch, and any other value reaches the OfflineLite default.
     */
    public final int type;
    /**
     * Screen or adapter whose class must match the branch chosen by type, or the cast throws
     * ClassCastException.
     */
    public final Object target;

    public MultiClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                DrugLL drugLL = (DrugLL) target;
                String connectionErrorFlag = DrugLL.llContentFlag;
                drugLL.closeMenu();
                /** Instructs the leaflet to scroll, see scrollTo_1() */
                drugLL.leafletWebView.loadUrl("javascript:scrollTo_1()");
                break;
            case 1:
                EquivSelnoNia equivSelnoNia = (EquivSelnoNia) target;
                String connectionErrorFlag1 = EquivSelnoNia.drugName;
                equivSelnoNia.imageDisplayer.getClass();
                EquivSelnoNiaImageDisplayer.pageTitle = connectionErrorFlag1;
                EquivSelnoNiaImageDisplayer.imageGroup = equivSelnoNia.drugId;
                EquivSelnoNiaImageDisplayer.countGroupOne = EquivSelnoNia.imageModeExt;
                EquivSelnoNiaImageDisplayer.countGroupTwo = EquivSelnoNia.imageModeInt;
                EquivSelnoNiaImageDisplayer.countGroupThree = EquivSelnoNia.pillMode;
                // Same hand-off as the image branch of AltMultiClickListener, differing only in
                // the initial page key "x2".
                EquivSelnoNiaImageDisplayer.initialPageKey = "x2";
                equivSelnoNia.self.startActivity(new Intent(equivSelnoNia.self, EquivSelnoNiaImageDisplayer.class));
                break;
            case 2:
                ((Activity) ((DrugImagePagerAdapter) target).context).finish();
                break;
            case 3:
                Equivalent equivalent = (Equivalent) target;
                // While pending, the tap highlights the composition section instead of loading
                // anything. Otherwise it loads equivalents only when a network is available.
                if (equivalent.pending) {
                    equivalent.compositionWarningText.setVisibility(View.VISIBLE);
                    NestedScrollView scr = equivalent.scrollContainer;
                    View compositionContainer = equivalent.compositionContainer;
                    Point offset = new Point();
                    // accumulateOffset fills offset, and its y value is used below as the target
                    // scroll position.
                    equivalent.accumulateOffset(scr, compositionContainer.getParent(), compositionContainer, offset);
                    // Each delta is the target minus the current position. With scrollY 400 and
                    // offset.y 1200 the view scrolls down 800, and the x delta returns the
                    // horizontal scroll to 0.
                    scr.smoothScrollBy(0 - scr.getScrollX(), offset.y - scr.getScrollY());
                    // The red background is set at once, then the three runnables fire at 500,
                    // 1000 and 1500 ms. Each is removed before posting, so a second tap restarts
                    // the whole sequence.
                    equivalent.compositionContainer.setBackgroundResource(R.drawable.shadow_rv_item_red);
                    equivalent.handler.removeCallbacks(equivalent.normalBackgroundRunnable);
                    equivalent.handler.postDelayed(equivalent.normalBackgroundRunnable, 500L);
                    equivalent.handler.removeCallbacks(equivalent.redBackgroundRunnable);
                    equivalent.handler.postDelayed(equivalent.redBackgroundRunnable, 1000L);
                    equivalent.handler.removeCallbacks(equivalent.resetBackgroundRunnable);
                    equivalent.handler.postDelayed(equivalent.resetBackgroundRunnable, 1500L);
                } else {
                    equivalent.connectivityChecker.getClass();
                    // getClass() above only dereferences connectivityChecker. The network check
                    // then chooses between loading and the offline alert.
                    if (OfflineDialogs.isNetworkAvailable(equivalent.equivalentActivity)) equivalent.loadEquivalents();
                    else equivalent.showOfflineAlert();
                }
                break;
            case 4:
                Interaction_subst interaction_subst = (Interaction_subst) target;
                String connectionErrorFlag3 = Interaction_subst.deletedRecUrl;
                interaction_subst.getClass();
                // The static lists are cleared first, so updateHintList below works on an empty
                // selection.
                Interaction_subst.selectedSubst.clear();
                Interaction_subst.hintList.clear();
                // Init UI (clear selections)
                interaction_subst.removeAllText.setVisibility(View.GONE);
                interaction_subst.checkButton.setVisibility(View.GONE);
                interaction_subst.displayContainer.setVisibility(View.GONE);
                interaction_subst.showInviteToAdd();
                interaction_subst.hideInviteFromList();
                interaction_subst.resultRecycler.setVisibility(View.GONE);
                interaction_subst.hintRecycler.setVisibility(View.VISIBLE);
                interaction_subst.updateHintList();
                // The subtitle is cleared last, after the lists and views are reset.
                interaction_subst.getSupportActionBar().setSubtitle(null);
                break;
            case 5:
                MyDocs myDocs = (MyDocs) target;
                String connectionErrorFlag5 = MyDocs.proVersionFlag;
                myDocs.showFavTab();
                break;
            case 6:
                SearchByATC2 sbATC2 = (SearchByATC2) target;
                sbATC2.tipHelper.getClass();
                // Stores the flag and a two-digit day of month, for example "09" on the 9th. The
                // ATC branch of the Alt listener uses dismissAtcTip instead.
                PrefsHelper.setAtcTipFlag(sbATC2.activity, "1");
                // Set day in prefs
                PrefsHelper.setAtcTipDay(sbATC2.activity, (String) android.text.format.DateFormat.format("dd", Calendar.getInstance().getTime()));
                // Hide tip container
                sbATC2.bottomTipContainer.setVisibility(View.GONE);
                sbATC2.bottomTipOptionsContainer.setVisibility(View.GONE);
                break;
            case 7:
                AppCompatActivity c = ((SearchByATC5showDrugBank) target).activity;
                Toast mToast = Toast.makeText(c, c.getResources().getString(R.string.explain_mass_isot), Toast.LENGTH_LONG);
                mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
                mToast.show();
                break;
            case 8:
                SearchByCTP2 searchByCTP2 = (SearchByCTP2) target;
                // Reveals the option row and hides the clear button, mirroring the SearchByATC5
                // branch of the Alt listener.
                searchByCTP2.bottomTipOptionsContainer.setVisibility(View.VISIBLE);
                searchByCTP2.clearBottomTip.setVisibility(View.GONE);
                break;
            case 9:
                SearchByCTP4 searchByCTP4 = (SearchByCTP4) target;
                searchByCTP4.ctpHelper.getClass();
                // Records the dismissal with one PrefsHelper call, then hides both tip containers.
                PrefsHelper.dismissCtpTip(searchByCTP4.activity);
                // Hide tip container
                searchByCTP4.bottomTipContainer.setVisibility(View.GONE);
                searchByCTP4.bottomTipOptionsContainer.setVisibility(View.GONE);
                break;
            case 10:
                SearchByCTP7 searchByCTP7 = (SearchByCTP7) target;
                searchByCTP7.bottomTipOptionsContainer.setVisibility(View.VISIBLE);
                // Same view swap as the SearchByCTP2 branch, applied to SearchByCTP7.
                searchByCTP7.clearBottomTip.setVisibility(View.GONE);
                break;
            case 11:
                SearchByDCIshowMedics searchByDCIshowMedics = (SearchByDCIshowMedics) target;
                String connectionErrorFlag11 = SearchByDCIshowMedics.filterMode;
                searchByDCIshowMedics.getClass();
                // Sets filter mode "2", selects the end button and unselects the other two. What
                // is shown below depends only on the size of combinedDciList.
                SearchByDCIshowMedics.filterMode = "2";
                searchByDCIshowMedics.plainFilterButton.setBackgroundResource(R.drawable.sbdci_start_filter_button_unselected);
                searchByDCIshowMedics.plainFilterButton.setTextAppearance(searchByDCIshowMedics.activity, R.style.sbDCI_filter_unselected);
                searchByDCIshowMedics.allFilterButton.setBackgroundResource(R.drawable.sbdci_middle_filter_button_unselected);
                searchByDCIshowMedics.allFilterButton.setTextAppearance(searchByDCIshowMedics.activity, R.style.sbDCI_filter_unselected);
                searchByDCIshowMedics.combinedFilterButton.setBackgroundResource(R.drawable.sbdci_end_filter_button_selected);
                searchByDCIshowMedics.combinedFilterButton.setTextAppearance(searchByDCIshowMedics.activity, R.style.sbDCI_filter_selected);
                searchByDCIshowMedics.noSimpleText.setVisibility(View.GONE);
                // An empty list shows only the no-combined message. One entry sets the singular
                // prompt, two or more set the plural prompt, and in both those cases the filter
                // list and prompt become visible.
                if (SearchByDCIshowMedics.combinedDciList.size() == 0)
                    searchByDCIshowMedics.noCombinedText.setVisibility(View.VISIBLE);
                else {
                    if (SearchByDCIshowMedics.combinedDciList.size() == 1)
                        searchByDCIshowMedics.chooseDciText.setText(searchByDCIshowMedics.getText(R.string.chooseComboDci_single));
                    else
                        searchByDCIshowMedics.chooseDciText.setText(searchByDCIshowMedics.getText(R.string.chooseComboDci_multiple));
                    searchByDCIshowMedics.noCombinedText.setVisibility(View.GONE);
                    searchByDCIshowMedics.filterList.setVisibility(View.VISIBLE);
                    searchByDCIshowMedics.chooseDciText.setVisibility(View.VISIBLE);
                }
                // The drug list and the ad view are hidden whatever the list size.
                searchByDCIshowMedics.drugList.setVisibility(View.GONE);
                searchByDCIshowMedics.adView.setVisibility(View.GONE);
                break;
            case 12:
                SBName sbName = (SBName) target;
                sbName.getClass();
                // Sets mode 3 with the end filter button selected and the other two unselected.
                SBName.searchMode = 3;
                sbName.filterStartButton.setBackgroundResource(R.drawable.sbn_start_filter_button_unselected);
                sbName.filterStartButton.setTextAppearance(sbName.context, R.style.SBN_filter_unselected);
                sbName.filterMiddleButton.setBackgroundResource(R.drawable.sbn_middle_filter_button_unselected);
                sbName.filterMiddleButton.setTextAppearance(sbName.context, R.style.SBN_filter_unselected);
                sbName.filterEndButton.setBackgroundResource(R.drawable.sbn_end_filter_button_selected);
                sbName.filterEndButton.setTextAppearance(sbName.context, R.style.SBN_filter_selected);
                // Hide results
                sbName.hideResults();
                sbName.noDrugsText.setVisibility(View.GONE);
                // Allows user to see the progress bar if the current query is 3 chars or more long
                Objects.requireNonNull(sbName.drugNameField.getText());
                // Progress appears only for three or more trimmed characters; for example, " abc "
                // counts as 3.
                if (sbName.drugNameField.getText().toString().trim().length() >= 3)
                    sbName.searchProgressLayout.setVisibility(View.VISIBLE);
                // Restart thread
                sbName.handler.removeCallbacks(sbName.searchRunnable);
                // The search is rescheduled even for shorter queries, after
                // SBName.searchDelayMicro. Removing it first keeps only one pending.
                sbName.handler.postDelayed(sbName.searchRunnable, SBName.searchDelayMicro);
                // Hide keyboard
                Objects.requireNonNull(sbName.drugNameField.getText());
                // The keyboard hides for any non-blank text, so "ab" hides it without showing
                // progress.
                if (! (sbName.drugNameField.getText().toString().trim().length() == 0))
                    sbName.hideKeyboard();
                break;
            default:
                OfflineLite offlineLite = (OfflineLite) target;
                // Sets mode 2 with a three-character minimum, mirroring the mode-3 branch of the
                // Alt listener.
                OfflineLite.searchMode = 2;
                // Reset highlight (first button)
                offlineLite.resetNameStartFilter();
                // Set highlight on current button
                offlineLite.nameMiddleButton.setBackgroundResource(R.drawable.offline_lite_middle_filter_button_selected);
                // Set selected text appearance for current button
                offlineLite.nameMiddleButton.setTextAppearance(OfflineLite.instance, R.style.OfflineLite_filter_selected);
                // Reset highlight (last button)
                offlineLite.resetNameEndFilter();
                // Prepare to search if query is 3 chars
                OfflineLite.searchField.setMinCharacters(3);
                // The query is normalised before its length is tested against the new minimum.
                OfflineLite.normalizeSearchQuery();
                // If query is at least min chars, show progress
                if (OfflineLite.searchQuery.length() >= 3) {
                    // Reached only when the normalised query has at least 3 characters; for
                    // example, "abc" shows progress and "ab" does not.
                    offlineLite.showProgress();
                    offlineLite.hideResults();
                    offlineLite.hideNoDrugs();
                    offlineLite.hideKeyboard();
                }
                // Reboot thread
                offlineLite.handler.removeCallbacks(offlineLite.textSearchRunnable);
                // Only one text search stays pending, and it runs 1 ms later on the handler
                // whatever the query length.
                offlineLite.handler.postDelayed(offlineLite.textSearchRunnable, 1L);
                break;
        }
    }
}
