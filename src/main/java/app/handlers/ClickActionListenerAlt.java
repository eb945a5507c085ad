/*
 * Dispatches clicks for a second set of screen controls. The action number chooses the branch, and
 * target is cast to the type that branch needs. Branches open the terms page, toggle and scroll a
 * doping guide section, scroll a leaflet web view, schedule handler tasks, and start the
 * interaction results screen. Others toggle detail text, store or clear tip preferences, call
 * selectBuccodent, delete yesterday's name-search history or ask first, and switch the offline
 * search to combined mode 6. Shared state is kept in static members such as
 * Interaction_subst_displayer.selectedSubstList, SBName.yesterdayHistoryFlag and
 * OfflineLite.searchMode.
 */
package app.handlers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.quatazo.asafargp.AboutAsafar;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.doping.DopingGuide;
import com.quatazo.asafargp.drugLL.DrugLL;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.interac.Interaction_subst_displayer;
import com.quatazo.asafargp.sbatc.SearchByATC3;
import com.quatazo.asafargp.sbctp.SearchByCTP3;
import com.quatazo.asafargp.sbctp.SearchByCTP5;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.asafargp.sbname.SBName;
import com.quatazo.offline.OfflineLite;

import app.db.DrugDatabase;
import app.db.PrefsHelper;
import app.hints.InteractionSubstAdapter;
import app.listeners.DeleteSbnYesterdayListener;
import app.listeners.SelnoNiaDismissListener;
import app.listeners.OfflineDialogs;
import app.listeners.SbnYesterdayCheckListener;
import app.listeners.SearchSettingsHolder;

import java.util.Calendar;

public final class ClickActionListenerAlt implements View.OnClickListener {
    /**
     * Picks the branch. Values 0 to 10 have their own case, and every other value runs the
     * OfflineLite branch.
     */
    public final int action;
    /**
     * Cast per branch, so a mismatch with action throws ClassCastException when the view is
     * clicked.
     */
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                AboutAsafar aboutAsafar = (AboutAsafar) target;
                aboutAsafar.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AboutAsafar.termsUrl)));
                return;
            case 1:
                DopingGuide dopingGuide = (DopingGuide) target;
                if (dopingGuide.textCP1.isShown()) dopingGuide.textCP1.setVisibility(View.GONE);
                else dopingGuide.textCP1.setVisibility(View.VISIBLE);
                // The scroll is posted 50 ms after the visibility change, and any earlier pending
                // scroll is removed so only one runs.
                dopingGuide.handler.removeCallbacks(dopingGuide.scrollToCP1Title);
                dopingGuide.handler.postDelayed(dopingGuide.scrollToCP1Title, 50);
                return;
            case 2:
                DrugLL drugLL = (DrugLL) target;
                drugLL.closeMenu();
                drugLL.leafletWebView.loadUrl("javascript:scrollTo_5()");
                return;
            case 3:
                SelnoNia selnoNia = (SelnoNia) target;
                // Cancelling before reposting leaves one pending run of each task. A second click
                // 500 ms after the first moves the hide from 1200 ms to 1700 ms.
                selnoNia.handler.removeCallbacks(selnoNia.pkDescrTask);
                selnoNia.handler.postDelayed(selnoNia.pkDescrTask, 0);
                selnoNia.handler.removeCallbacks(selnoNia.hideDescrTask);
                selnoNia.handler.postDelayed(selnoNia.hideDescrTask, 1200);
                return;
            case 4:
                Interaction_subst substInter = (Interaction_subst) target;
                if (OfflineDialogs.isNetworkAvailable(substInter.activity)) {
                    // The same list object is handed over, not a copy, and it must be set before
                    // the displayer activity starts.
                    Interaction_subst_displayer.selectedSubstList = Interaction_subst.selectedSubst;
                    Intent intent = new Intent(substInter.activity, Interaction_subst_displayer.class);
                    substInter.startActivity(intent);
                } else {
                    OfflineDialogs.showOfflineDialog(substInter.activity);
                }
                return;
            case 5:
                InteractionSubstAdapter.InteractionViewHolder interactionViewHolder = (InteractionSubstAdapter.InteractionViewHolder) target;
                if (interactionViewHolder.catText.isShown()) interactionViewHolder.catText.setVisibility(View.GONE);
                else interactionViewHolder.catText.setVisibility(View.VISIBLE);
                // The icon is read after the toggle, so it shows up when the category text is
                // expanded and down when it is collapsed.
                int icon = (interactionViewHolder.catText.isShown()) ? R.drawable.ic_up : R.drawable.ic_down;
                interactionViewHolder.catTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon, 0);
                return;
            case 6:
                SearchByATC3 searchByATC3 = (SearchByATC3) target;
                PrefsHelper.setAtc3Mode(searchByATC3.activity, "1");
                // Stores mode "1" and today's two-digit day of month, for example "23" on the
                // 23rd.
                PrefsHelper.setAtc3Date(searchByATC3.activity, (String) DateFormat.format("dd", Calendar.getInstance().getTime()));
                searchByATC3.bottomTipContainer.setVisibility(View.GONE);
                searchByATC3.bottomTipOptionsContainer.setVisibility(View.GONE);
                return;
            case 7:
                SearchByCTP3 searchByCTP3 = (SearchByCTP3) target;
                searchByCTP3.bottomTipOptionsContainer.setVisibility(View.VISIBLE);
                searchByCTP3.clearBottomTip.setVisibility(View.GONE);
                return;
            case 8:
                SearchByCTP5 searchByCTP5 = (SearchByCTP5) target;
                // Clears the stored CTP5 tip preference and hides both tip containers at once.
                PrefsHelper.clearCtp5(searchByCTP5.activity);
                searchByCTP5.bottomTipContainer.setVisibility(View.GONE);
                searchByCTP5.bottomTipOptionsContainer.setVisibility(View.GONE);
                return;
            case 9:
                SearchByFCP searchByFCP = (SearchByFCP) target;
                // Cast first, so a wrong target type fails here rather than inside selectBuccodent.
                searchByFCP.selectBuccodent();
                return;
            case 10:
                SBName sbname = (SBName) target;
                // Only the constructor call matters here, because the instance is discarded and
                // the static DrugDatabase members are used next.
                new DrugDatabase(sbname.context);
                // With the flag set to "y", yesterday's history is deleted without asking. Any
                // other value, including null, opens the confirmation dialog.
                if ("y".equals(SBName.yesterdayHistoryFlag)) {
                    try {
                        // The date is computed by SQLite from 'now' in UTC minus one day, so
                        // "yesterday" follows the UTC calendar.
                        DrugDatabase.database.execSQL("DELETE FROM HSBN WHERE date(DT) = date('now','-1 day')");
                    } catch (SQLException e) {
                        // database error
                    }
                    // Runs after the delete whether or not it threw, reloading yesterday's names
                    // and hiding that container.
                    DrugDatabase.loadNamesYesterday();
                    sbname.historyYesterdayContainer.setVisibility(View.GONE);
                } else {
                    SearchSettingsHolder holder = sbname.adLoader;
                    Context context = sbname.context;
                    LayoutInflater factory = LayoutInflater.from(context);
                    @SuppressLint("InflateParams") final View checkBoxView = factory.inflate(R.layout.checkbox, null);
                    CheckBox checkBox = checkBoxView.findViewById(R.id.checkbox);
                    // The checkbox listener receives the screen's adLoader holder and context.
                    checkBox.setOnCheckedChangeListener(new SbnYesterdayCheckListener(holder, sbname.context));
                    checkBox.setText(context.getResources().getString(R.string.deleteHistAdvise));

                    androidx.appcompat.app.AlertDialog.Builder sbnYesterdayDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    sbnYesterdayDialogBuilder.setTitle(context.getResources().getString(R.string.deleteHistTitle));
                    sbnYesterdayDialogBuilder.setMessage(context.getResources().getString(R.string.deleteHistYesterday));
                    sbnYesterdayDialogBuilder.setIcon(R.drawable.ic_trash_alert_history);
                    sbnYesterdayDialogBuilder.setView(checkBoxView);
                    // Not cancelable, so the user has to pick delete or abort.
                    sbnYesterdayDialogBuilder.setCancelable(false);
                    sbnYesterdayDialogBuilder.setPositiveButton(context.getResources().getString(R.string.deleteHistOK), new DeleteSbnYesterdayListener(sbname.context));
                    sbnYesterdayDialogBuilder.setNegativeButton(context.getResources().getString(R.string.alert_button_text_abort), new SelnoNiaDismissListener(0));
                    sbnYesterdayDialogBuilder.show();
                }
                return;
            default:
                // Any action other than 0 to 10 ends here and needs an OfflineLite target.
                OfflineLite offlineLite2 = (OfflineLite) target;
                // Mode 6 selects the combined filter. The "all" button is drawn unselected and the
                // combined button selected.
                OfflineLite.searchMode = 6;
                offlineLite2.resetSubstPlainFilter();
                offlineLite2.substAllButton.setBackgroundResource(R.drawable.offline_lite_middle_filter_button_unselected);
                offlineLite2.substAllButton.setTextAppearance(OfflineLite.instance, R.style.OfflineLite_filter_unselected);
                offlineLite2.substCombinedButton.setBackgroundResource(R.drawable.offline_lite_end_filter_button_selected);
                offlineLite2.substCombinedButton.setTextAppearance(OfflineLite.instance, R.style.OfflineLite_filter_selected);
                OfflineLite.normalizeSearchQuery();
                // The progress UI changes only for normalized queries of 4 or more characters, but
                // the search is posted either way.
                if (OfflineLite.searchQuery.length() >= 4) {
                    offlineLite2.showProgress();
                    offlineLite2.hideResults();
                    offlineLite2.hideNoDrugs();
                    offlineLite2.hideKeyboard();
                }
                // Cancelling any queued searchRunnable first keeps a single search pending after
                // rapid clicks.
                offlineLite2.handler.removeCallbacks(offlineLite2.searchRunnable);
                offlineLite2.handler.postDelayed(offlineLite2.searchRunnable, 1);
        }
    }
    public ClickActionListenerAlt(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
