/*
 * Routes clicks from many screens through one listener. The action number given to the constructor
 * picks a switch branch, and target is cast to the screen or view holder that branch expects.
 * Branches open a web page, scroll a leaflet web view through JavaScript, schedule handler tasks,
 * start an interaction check request, toggle or hide tip and detail views, store tip preferences,
 * delete today's name-search history or ask first, and switch the offline search to mode 5. The
 * listener keeps only its two final fields. Shared state lives in static members of the target
 * classes, such as Interaction_subst.selectedSubst, SBName.todayHistoryFlag and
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
import com.quatazo.asafargp.drugLL.DrugLL;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.interac.Interaction_subst_list;
import com.quatazo.asafargp.sbatc.SearchByATC3;
import com.quatazo.asafargp.sbatc.SearchByATC5;
import com.quatazo.asafargp.sbctp.SearchByCTP5;
import com.quatazo.asafargp.sbfcp.SearchByFCPResult;
import com.quatazo.asafargp.sbname.SBName;
import com.quatazo.offline.OfflineLite;

import app.db.DrugDatabase;
import app.db.PrefsHelper;
import app.hints.InteracCountListener;
import app.hints.InteractionItem;
import app.hints.InteractionSubstAdapter;
import app.hints.JsonRequestSecondary;
import app.listeners.DeleteSbnTodayListener;
import app.listeners.EquivDrugNoticeListener;
import app.listeners.OfflineDialogs;
import app.listeners.SbnTodayCheckListener;
import app.listeners.SearchSettingsHolder;
import network.RequestQueueHolder;
import app.ui.listeners.SearchResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Selects the switch branch. Values 0 to 10 have their own case, and any other value falls to
     * the OfflineLite branch.
     */
    public final int action;
    /**
     * Cast to a different type in each branch, so a target that does not match the action throws
     * ClassCastException only when the view is clicked.
     */
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                AboutAsafar aboutAsafar = (AboutAsafar) target;
                aboutAsafar.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AboutAsafar.asafarUrl)));
                return;
            case 1:
                DrugLL drugLL = (DrugLL) target;
                drugLL.closeMenu();
                drugLL.leafletWebView.loadUrl("javascript:scrollTo_4()");
                return;
            case 2:
                SelnoNia selnoNia = (SelnoNia) target;
                // Removing before posting leaves at most one pending run of each task. For
                // example, clicks at 0 ms and 1000 ms hide the description at 2200 ms, not at 1200
                // ms.
                selnoNia.handler.removeCallbacks(selnoNia.cgDescrTask);
                selnoNia.handler.postDelayed(selnoNia.cgDescrTask, 0);
                selnoNia.handler.removeCallbacks(selnoNia.hideDescrTask);
                selnoNia.handler.postDelayed(selnoNia.hideDescrTask, 1200);
                return;
            case 3:
                Interaction_subst substInter = (Interaction_subst) target;
                // Without a network connection, only the offline dialog is shown and no request is
                // queued.
                if (OfflineDialogs.isNetworkAvailable(substInter.activity)) {
                    // Hides the results and the check button and shows the loading layout while
                    // the request runs.
                    if (substInter.displayContainer.isShown()) substInter.displayContainer.setVisibility(View.GONE);
                    if (substInter.checkButton.isShown()) substInter.checkButton.setVisibility(View.GONE);
                    if (!substInter.loadingCheckLayout.isShown()) substInter.loadingCheckLayout.setVisibility(View.VISIBLE);
                    ArrayList<InteractionItem> substances = Interaction_subst.selectedSubst;
                    String substWhereClause;
                    // Only the first five selected substances are used, and each empty slot is
                    // filled with "0". With two chosen, substance3 to substance5 are all "0".
                    int countChosen = substances.size();
                    String substance1 = (countChosen > 0) ? substances.get(0).name : "0";
                    String substance2 = (countChosen > 1) ? substances.get(1).name : "0";
                    String substance3 = (countChosen > 2) ? substances.get(2).name : "0";
                    String substance4 = (countChosen > 3) ? substances.get(3).name : "0";
                    String substance5 = (countChosen > 4) ? substances.get(4).name : "0";
                    // The URL always carries five substance values, interleaved with the fixed
                    // parts from Interaction_subst.
                    substWhereClause = Interaction_subst.checkUrlPrefix + substance1 + Interaction_subst.checkUrlPart1 + substance2 + Interaction_subst.checkUrlPart2 + substance3 + Interaction_subst.checkUrlPart3 + substance4 + Interaction_subst.checkUrlSuffix + substance5;
                    JsonRequestSecondary jsonRequest = new JsonRequestSecondary(
                            substWhereClause,
                            new InteracCountListener(substInter),
                            new SearchResponseHandler(substInter, 2)
                    );
                    RequestQueueHolder.getInstance().add(jsonRequest);
                } else {
                    OfflineDialogs.showOfflineDialog(substInter.activity);
                }
                return;
            case 4:
                InteractionSubstAdapter.InteractionViewHolder interactionViewHolder = (InteractionSubstAdapter.InteractionViewHolder) target;
                // The detail text is toggled first. The arrow icon is then picked from the new
                // isShown state, so it shows up while the text is expanded.
                if (interactionViewHolder.risqText.isShown()) interactionViewHolder.risqText.setVisibility(View.GONE);
                else interactionViewHolder.risqText.setVisibility(View.VISIBLE);
                int icon = (interactionViewHolder.risqText.isShown()) ? R.drawable.ic_up : R.drawable.ic_down;
                interactionViewHolder.risqTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon, 0);
                return;
            case 5:
                Interaction_subst_list substList = (Interaction_subst_list) target;
                Intent intent;
                intent = new Intent(substList.self, Interaction_subst.class);
                substList.startActivity(intent);
                return;
            case 6:
                SearchByATC3 searchByATC3 = (SearchByATC3) target;
                searchByATC3.bottomTipOptionsContainer.setVisibility(View.VISIBLE);
                searchByATC3.clearBottomTip.setVisibility(View.GONE);
                return;
            case 7:
                SearchByATC5 searchByATC5 = (SearchByATC5) target;
                PrefsHelper.clearAtc5(searchByATC5.activity);
                searchByATC5.bottomTipContainer.setVisibility(View.GONE);
                searchByATC5.bottomTipOptionsContainer.setVisibility(View.GONE);
                return;
            case 8:
                SearchByCTP5 searchByCTP5 = (SearchByCTP5) target;
                // Stores mode "1" together with the current day of month as two digits. On the
                // 7th, for example, the stored value is "07".
                PrefsHelper.setCtp5Mode(searchByCTP5.activity, "1");
                PrefsHelper.setCtp5Date(searchByCTP5.activity, (String) DateFormat.format("dd", Calendar.getInstance().getTime()));
                searchByCTP5.bottomTipContainer.setVisibility(View.GONE);
                searchByCTP5.bottomTipOptionsContainer.setVisibility(View.GONE);
                return;
            case 9:
                SearchByFCPResult searchByFCPResult = (SearchByFCPResult) target;
                // Setting the inverse of the current state flips the switch the same way a tap on
                // it would.
                searchByFCPResult.imageSwitch.setChecked(!searchByFCPResult.imageSwitch.isChecked());
                return;
            case 10:
                SBName sbname = (SBName) target;
                // The new instance is not kept. The statements that follow use static DrugDatabase
                // members.
                new DrugDatabase(sbname.context);
                // With the flag set to "y", today's history is deleted at once. Any other value,
                // null included, shows the confirmation dialog instead.
                if ("y".equals(SBName.todayHistoryFlag)) {
                    try {
                        // SQLite's date('now') is the current UTC date, so this removes the rows
                        // whose DT falls on that day.
                        DrugDatabase.database.execSQL("DELETE FROM HSBN WHERE date(DT) = date('now')");
                    } catch (SQLException e) {
                    }
                    // Runs even when the delete threw, because the SQLException is caught. The
                    // today list is reloaded and its container hidden.
                    DrugDatabase.loadNamesToday();
                    sbname.historyTodayContainer.setVisibility(View.GONE);
                    sbname.adViewTop.setVisibility(View.GONE);
                } else {
                    SearchSettingsHolder holder = sbname.adLoader;
                    Context context = sbname.context;
                    LayoutInflater factory = LayoutInflater.from(context);
                    // The view is inflated without a parent because the dialog attaches it through
                    // setView.
                    @SuppressLint("InflateParams") final View checkBoxView = factory.inflate(R.layout.checkbox, null);
                    CheckBox checkBox = checkBoxView.findViewById(R.id.checkbox);
                    // The checkbox gets its own listener, built from the screen's adLoader holder
                    // and context.
                    checkBox.setOnCheckedChangeListener(new SbnTodayCheckListener(holder, sbname.context));
                    checkBox.setText(context.getResources().getString(R.string.deleteHistAdvise));

                    androidx.appcompat.app.AlertDialog.Builder sbnTodayDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    sbnTodayDialogBuilder.setTitle(context.getResources().getString(R.string.deleteHistTitle));
                    sbnTodayDialogBuilder.setMessage(context.getResources().getString(R.string.deleteHistToday));
                    sbnTodayDialogBuilder.setIcon(R.drawable.ic_trash_alert_history);
                    sbnTodayDialogBuilder.setView(checkBoxView);
                    // Not cancelable, so the dialog closes only through its delete or abort
                    // button.
                    sbnTodayDialogBuilder.setCancelable(false);
                    sbnTodayDialogBuilder.setPositiveButton(context.getResources().getString(R.string.deleteHistOK), new DeleteSbnTodayListener(sbname.context));
                    sbnTodayDialogBuilder.setNegativeButton(context.getResources().getString(R.string.alert_button_text_abort), new EquivDrugNoticeListener(0));
                    sbnTodayDialogBuilder.show();
                }
                return;
            default:
                // Every action outside 0 to 10 ends here, and target must then be an OfflineLite.
                OfflineLite offlineLite = (OfflineLite) target;
                // Mode 5 together with the highlighted "all" button selects the all-substances
                // filter, and the combined filter is reset.
                OfflineLite.searchMode = 5;
                offlineLite.resetSubstPlainFilter();
                offlineLite.substAllButton.setBackgroundResource(R.drawable.offline_lite_middle_filter_button_selected);
                offlineLite.substAllButton.setTextAppearance(OfflineLite.instance, R.style.OfflineLite_filter_selected);
                offlineLite.resetSubstCombinedFilter();
                OfflineLite.normalizeSearchQuery();
                // Progress is shown and the keyboard hidden only for normalized queries of at
                // least 4 characters. A 3-character query still posts the search below without
                // these UI changes.
                if (OfflineLite.searchQuery.length() >= 4) {
                    offlineLite.showProgress();
                    offlineLite.hideResults();
                    offlineLite.hideNoDrugs();
                    offlineLite.hideKeyboard();
                }
                // Removing before posting keeps one pending substSearchRunnable on the handler,
                // however fast the clicks come.
                offlineLite.handler.removeCallbacks(offlineLite.substSearchRunnable);
                offlineLite.handler.postDelayed(offlineLite.substSearchRunnable, 1);
        }
    }
    /**
     * The action and target are fixed here and read on every click.
     */
    public ClickActionListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
