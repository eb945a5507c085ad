/*
 * Routes a click to one of several screen behaviours by an integer action code. The target is an
 * AppCompatActivity cast to the screen type that code expects. The constructor takes the target
 * first and the action second, the reverse of DispatchClickListener. Covers returning to
 * MainActivity, a debounced description display, opening and closing the equivalents filter,
 * search and clear-field buttons, tip controls and a help toast. Any code outside 0–8 marks the
 * six-month Subscription option as chosen, mirroring DispatchClickListener's fallback.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quatazo.asafargp.AdsSetting;
import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.UpdateDB;
import com.quatazo.asafargp.equivalent.EquivSelnoNia;
import com.quatazo.asafargp.equivalent.Equivalent;
import com.quatazo.asafargp.sbatc.SearchByATC1;
import com.quatazo.asafargp.sbatc.SearchByATC4;
import com.quatazo.asafargp.sbatc.SearchByATC5showDrugBank;
import com.quatazo.asafargp.sbctp.SearchByCTP1;
import com.quatazo.asafargp.sbctp.SearchByCTP6;
import com.quatazo.asafargp.subscription.Subscription;

import app.db.PrefsHelper;
import app.text.RegularText;

import java.util.Calendar;

public final class NavClickListener implements View.OnClickListener {
    /**
     * Selects the branch. Values 0–8 have their own cases and all others fall to the Subscription
     * branch.
     */
    public final int action;
    /**
     * Launching context for navigation, cast per action to reach screen-specific fields.
     */
    public final AppCompatActivity target;

    public NavClickListener(AppCompatActivity target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AdsSetting adsSetting = (AdsSetting) target;
                // Starts MainActivity from the screen's own activity field. No intent flags are
                // set and the current screen is not finished here.
                adsSetting.startActivity(new Intent(adsSetting.activity, MainActivity.class));
                break;

            case 1:
                UpdateDB updateDB = (UpdateDB) target;
                // Same navigation as action 0, using UpdateDB's self reference as the context.
                updateDB.startActivity(new Intent(updateDB.self, MainActivity.class));
                break;

            case 2:
                EquivSelnoNia cg_voir_details = (EquivSelnoNia) target;
                // Same debounce as DispatchClickListener action 2, but for cgDescriptionTask.
                // showInfoTask is shared, so a tap on either button restarts the same 1200
                // ms wait.
                cg_voir_details.uiHandler.removeCallbacks(cg_voir_details.cgDescriptionTask);
                cg_voir_details.uiHandler.postDelayed(cg_voir_details.cgDescriptionTask, 0);
                cg_voir_details.uiHandler.removeCallbacks(cg_voir_details.showInfoTask);
                cg_voir_details.uiHandler.postDelayed(cg_voir_details.showInfoTask, 1200);
                break;

            case 3:
                // Equivalents filter toggle button
                Equivalent closeFilterBtn = (Equivalent) target;
                // isShown is true only when the container and every ancestor are visible. Closing
                // the filter shows either the results with the warning, or the no-drugs text. A
                // null resultList counts as empty.
                if (closeFilterBtn.filterContainer.isShown()) {
                    closeFilterBtn.collapseFilter();
                    if (Equivalent.resultList != null && Equivalent.resultList.size() != 0) {
                        closeFilterBtn.resultsRecyclerView.setVisibility(View.VISIBLE);
                        closeFilterBtn.interchangeWarningText.setVisibility(View.VISIBLE);
                        closeFilterBtn.noDrugsText.setVisibility(View.GONE);
                    } else {
                        closeFilterBtn.resultsRecyclerView.setVisibility(View.GONE);
                        closeFilterBtn.interchangeWarningText.setVisibility(View.GONE);
                        closeFilterBtn.noDrugsText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Opening branch: shows the filter with its reload and close controls and
                    // hides results, warning, no-drugs text and progress, so only the filter is on
                    // screen.
                    closeFilterBtn.filterContainer.setVisibility(View.VISIBLE);
                    closeFilterBtn.filterDropdownButton.setBackgroundColor(closeFilterBtn.getResources().getColor(R.color.mainIconEquivBgClear));
                    closeFilterBtn.filterReloadContainer.setVisibility(View.VISIBLE);
                    // The arrow view may be absent, so rotation is skipped when it is null.
                    // Otherwise it turns to 180 degrees over 100 ms.
                    if (closeFilterBtn.filterArrowImage != null)
                        closeFilterBtn.filterArrowImage.animate().rotation(180f).setDuration(100).start();
                    closeFilterBtn.filterCloseImage.setVisibility(View.VISIBLE);
                    closeFilterBtn.resultsRecyclerView.setVisibility(View.GONE);
                    closeFilterBtn.interchangeWarningText.setVisibility(View.GONE);
                    closeFilterBtn.noDrugsText.setVisibility(View.GONE);
                    closeFilterBtn.searchProgressLayout.setVisibility(View.GONE);
                }
                break;

            case 4:
                // SearchByATC1 search btn
                SearchByATC1 sblabo = (SearchByATC1) target;
                // Runs the search first, then hides the keyboard using the focused view's window
                // token. With nothing focused, the keyboard is left as it is.
                sblabo.triggerSearch();
                View currentFocus = sblabo.getCurrentFocus();
                if (currentFocus != null)
                    ((InputMethodManager) sblabo.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                break;

            case 5:
                // ATC4 Open Close Tip Button
                SearchByATC4 openATC4TipBtn = (SearchByATC4) target;
                // Same swap as DispatchClickListener action 6: the options row appears and the
                // clear button goes away.
                openATC4TipBtn.bottomTipOptionsContainer.setVisibility(View.VISIBLE);
                openATC4TipBtn.clearBottomTip.setVisibility(View.GONE);
                break;

            case 6:
                // Handle help icon for CAS explanation
                SearchByATC5showDrugBank explainCas = (SearchByATC5showDrugBank) target;
                Toast toast = Toast.makeText(explainCas.activity, explainCas.activity.getResources().getString(R.string.explain_cas_nbr), Toast.LENGTH_LONG);
                // Anchors the long toast at the bottom centre, raised 150 pixels from the edge.
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
                toast.show();
                break;

            case 7:
                // SearchByCTP1 clear field handler
                SearchByCTP1 searchByCTP1ClearFieldBtn = (SearchByCTP1) target;
                Log.d("SearchByCTP_1", "clearSBCTPSearchField: ");
                // Clears the query and refocuses the field so typing can resume at once.
                searchByCTP1ClearFieldBtn.searchField.setText("");
                searchByCTP1ClearFieldBtn.searchField.requestFocus();
                break;

            case 8:
                // CTP6 Open Close Tip Button
                SearchByCTP6 closeCTP6OpenTipBtn = (SearchByCTP6) target;
                // Stores a "1" dismissal flag and the current day of the month as two digits, for
                // example "07" on the 7th. Only the day is recorded, with no month or year.
                PrefsHelper.setTipDismissed(closeCTP6OpenTipBtn.activity, "1");
                String currentDate = (String) DateFormat.format("dd", Calendar.getInstance().getTime());
                PrefsHelper.setTipDismissedDay(closeCTP6OpenTipBtn.activity, currentDate);
                // Both tip containers are hidden only after the preferences are written.
                closeCTP6OpenTipBtn.bottomTipContainer.setVisibility(View.GONE);
                closeCTP6OpenTipBtn.bottomTipOptionsContainer.setVisibility(View.GONE);
                break;

            default:
                // Mirror of DispatchClickListener's fallback with the roles swapped: six-month
                // becomes selected and white, twelve-month unselected and grey. RegularText is
                // used on API 23 and up, and Resources.getColor below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((Subscription) target).twelveMonthContainer.setBackgroundResource(R.drawable.bg_subsc_unselected);
                    RegularText.setGreyColor(((Subscription) target).twelveMonthPriceLeft);
                    RegularText.setGreyColor(((Subscription) target).twelveMonthPriceRight);
                    RegularText.setGreyColor(((Subscription) target).twelveMonthTrialPeriod);
                    ((Subscription) target).sixMonthContainer.setBackgroundResource(R.drawable.bg_subsc_selected);
                    RegularText.setWhiteColor(((Subscription) target).sixMonthPriceLeft);
                    RegularText.setWhiteColor(((Subscription) target).sixMonthPriceRight);
                    RegularText.setWhiteColor(((Subscription) target).sixMonthTrialPeriod);
                } else {
                    ((Subscription) target).twelveMonthContainer.setBackgroundResource(R.drawable.bg_subsc_unselected);
                    ((Subscription) target).twelveMonthPriceLeft.setTextColor(((Subscription) target).getResources().getColor(R.color.colorGrey90));
                    ((Subscription) target).twelveMonthPriceRight.setTextColor(((Subscription) target).getResources().getColor(R.color.colorGrey90));
                    ((Subscription) target).twelveMonthTrialPeriod.setTextColor(((Subscription) target).getResources().getColor(R.color.colorGrey90));
                    ((Subscription) target).sixMonthContainer.setBackgroundResource(R.drawable.bg_subsc_selected);
                    ((Subscription) target).sixMonthPriceLeft.setTextColor(((Subscription) target).getResources().getColor(R.color.colorWhite));
                    ((Subscription) target).sixMonthPriceRight.setTextColor(((Subscription) target).getResources().getColor(R.color.colorWhite));
                    ((Subscription) target).sixMonthTrialPeriod.setTextColor(((Subscription) target).getResources().getColor(R.color.colorWhite));
                }
                break;
        }
    }
}
