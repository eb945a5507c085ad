/*
 * Handles a click by running one of twelve screen-specific actions chosen by actionId, after
 * casting the stored target to the screen type that action needs; any other id calls handleClick
 * on an InputLayoutDelegate. Most branches only toggle views, save a setting or start an activity.
 * The update branch is the involved one: it queues a request for deleted records and rebuilds
 * UpdateDB's static pendingRows from pendingFlags, pendingDates and two string-array resources. It
 * then locks the launch button and hands the first table flagged n to startRequest, so
 * pendingFlags and pendingDates must be filled before that click.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.quatazo.asafargp.AboutAsafar;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.UpdateDB;
import com.quatazo.asafargp.drugLL.DrugLL;
import com.quatazo.asafargp.equivalent.EquivSelnoNia;
import com.quatazo.asafargp.equivalent.EquivSelnoNiaImageDisplayer;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.interac.Interaction_subst_list;
import com.quatazo.asafargp.sbatc.SearchByATC5;
import com.quatazo.asafargp.sbatc.SearchByATC5showDrugBank;
import com.quatazo.asafargp.sbctp.SearchByCTP2;
import com.quatazo.asafargp.sbctp.SearchByCTP5;
import com.quatazo.asafargp.sbctp.SearchByCTP7;
import com.quatazo.asafargp.sbname.SBName;
import com.quatazo.offline.OfflineLite;

import app.listeners.OfflineDialogs;
import network.RequestQueueHolder;
import app.ui.inputlayout.InputLayoutDelegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public final class ViewClickHandler implements View.OnClickListener {
    /**
     * Both are fixed at construction; the runtime type of target must match the cast in the branch
     * that actionId selects, or onClick throws ClassCastException.
     */
    public final int actionId;
    public final Object target;

    public ViewClickHandler(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        String tableName = "";
        Object target = this.target;
        switch (actionId) {
            case 0:
                // Any exception from building or starting the mail chooser is shown in a short
                // toast with its message instead of escaping onClick.
                AboutAsafar about = (AboutAsafar) target;
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
                String uri = "mailto:"+about.activity.getResources().getString(R.string.contact_mail);
                emailIntent.setData(Uri.parse(uri));
                try {
                    Intent chooser = Intent.createChooser(emailIntent, "Send Email..");
                    about.startActivity(chooser);
                } catch (Exception e) {
                    Toast.makeText(about.activity, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                break;
            case 1:
                UpdateDB updateDB = (UpdateDB) target;
                String deleteServerSideData = UpdateDB.urlRoot + UpdateDB.urlSyncDeletedRecords;
                // Without a network only the offline dialog appears; no request is queued and no
                // state or view is changed.
                if (OfflineDialogs.isNetworkAvailable(updateDB.self)) {
                    // The value getLatestUpdate returns for DELETED_REC is appended as-is after
                    // urlSyncDeletedRecords, with no separator or encoding added.
                    String latestUpdate = updateDB.databaseHelper.getLatestUpdate("DELETED_REC");
                    deleteServerSideData = deleteServerSideData + latestUpdate;
                    // This request runs through the shared queue independently of the table
                    // download started below; its result goes to a DrugListAdapter built with 1
                    // and failures to an ErrorLogCallback built with 2.
                    JsonGetRequest deletedObjectsRequest = new JsonGetRequest(deleteServerSideData, new DrugListAdapter(1, updateDB), new ErrorLogCallback(updateDB, 2));
                    RequestQueueHolder.getInstance().addToRequestQueue(deletedObjectsRequest);

                    // Entry i of the server-code array and entry i of the local-name array are
                    // paired with pendingFlags entry i in the loop below.
                    List<String> tableListServer = Arrays.asList(updateDB.getResources().getStringArray(R.array.upd_table_list_code_server));
                    ArrayList<String> tableListServerNames = new ArrayList<>(tableListServer);
                    List<String> tableListLocal = Arrays.asList(updateDB.getResources().getStringArray(R.array.upd_table_list_name_local));
                    ArrayList<String> tableListLocalNames = new ArrayList<>(tableListLocal);
                    // Cleared first so repeated clicks rebuild the list instead of appending
                    // duplicate rows; the step counter starts again from 0 for this run.
                    UpdateDB.pendingRows.clear();
                    UpdateDB.downloadedCount = 0;

                    String tableNameServer;
                    // Both string arrays and pendingDates must hold at least pendingFlags.size()
                    // entries, or get(i) throws. Each row is [flag, server table, local table,
                    // date]; e.g. flags [y, n, n] add 2 to totalCount.
                    for (int i = 0; i < UpdateDB.pendingFlags.size(); i++) {
                        ArrayList<String> newRow = new ArrayList<String>();

                        newRow.add(UpdateDB.pendingFlags.get(i));
                        tableNameServer = tableListServerNames.get(i);
                        newRow.add(tableNameServer);
                        tableName = tableListLocalNames.get(i);
                        newRow.add(tableName);
                        newRow.add(UpdateDB.pendingDates.get(i));
                        UpdateDB.pendingRows.add(newRow);

                        if (UpdateDB.pendingFlags.get(i).equals("n")) {
                            updateDB.totalCount += 1;
                        }
                    }

                    // The launch button is made unclickable, greyed and relabelled before
                    // startRequest, so a second tap cannot start another run while this one is in
                    // progress.
                    updateDB.progressText.setText(updateDB.getResources().getString(R.string.upd_contact_server));
                    updateDB.launchButton.setClickable(false);
                    updateDB.launchButton.setTextColor(updateDB.getResources().getColor(R.color.colorGrey90));
                    updateDB.launchButton.setText(updateDB.getResources().getString(R.string.upd_update_bttn_in_progress));

                    tableNameServer = "";
                    String nameLocal = "";
                    String rowString = "";
                    // Picks the first row flagged n; assigning size to i ends the loop at that
                    // match. With flags [y, n, n] it takes row 1's server name, local name and
                    // date; if no row is n, startRequest gets three empty strings.
                    for (int i = 0; i < UpdateDB.pendingRows.size(); i++) {
                        if (UpdateDB.pendingRows.get(i).get(0).equals("n")) {
                            tableNameServer = UpdateDB.pendingRows.get(i).get(1);
                            nameLocal = UpdateDB.pendingRows.get(i).get(2);
                            rowString = UpdateDB.pendingRows.get(i).get(3);
                            i = UpdateDB.pendingRows.size();
                        }
                    }
                    // Swaps the idle image for the contacting image and shows the stay-on text
                    // before the first table request starts.
                    updateDB.contactingImage.setVisibility(View.VISIBLE);
                    updateDB.stayOnText.setVisibility(View.VISIBLE);
                    updateDB.idleImage.setVisibility(View.INVISIBLE);
                    updateDB.startRequest(tableNameServer, nameLocal, rowString);
                } else {
                    OfflineDialogs.showUpdateDbOfflineDialog(updateDB.self);
                }

                break;
            case 2:
                DrugLL ll = (DrugLL) target;
                String llContentFlag = DrugLL.llContentFlag;
                // Closes the menu, then runs the page's scrollTo_3 JavaScript function in the
                // leaflet WebView; the loaded page must define it.
                ll.closeMenu();
                ll.leafletWebView.loadUrl("javascript:scrollTo_3()");
                break;
            case 3:
                EquivSelnoNia resume = (EquivSelnoNia) target;
                String imageFormList = EquivSelnoNia.drugName;
                // The displayer receives the static drug name and image modes, this screen's
                // drugId and the tag i2 before EquivSelnoNiaImageDisplayer is started.
                resume.imageDisplayer.setDataForSliderActivity(imageFormList, resume.drugId, EquivSelnoNia.imageModeExt,
                        EquivSelnoNia.imageModeInt, EquivSelnoNia.pillMode, "i2");
                resume.self.startActivity(new Intent(resume.self, EquivSelnoNiaImageDisplayer.class));

                break;
            case 4:
                Interaction_subst substSelector = (Interaction_subst) target;
                String toastMsgNoDeletion = Interaction_subst.deletedRecUrl;
                // Starts Interaction_subst_list, using the screen's activity as the intent's
                // context.
                substSelector.startActivity(new Intent(substSelector.activity, Interaction_subst_list.class));

                break;
            case 5:
                SearchByATC5 atc5 = (SearchByATC5) target;
                // Saves ATC5 option 1 and today's two-digit day of month as the reminder day (for
                // example 07 on the 7th), then hides both bottom-tip containers.
                atc5.settingsHelper.setAtc5OptionCurrent(atc5.activity, "1");
                atc5.settingsHelper.setReminderDay(atc5.activity, (String) android.text.format.DateFormat.format("dd", Calendar.getInstance().getTime()));
                atc5.bottomTipContainer.setVisibility(View.GONE);
                atc5.bottomTipOptionsContainer.setVisibility(View.GONE);

                break;
            case 6:
                final SearchByATC5showDrugBank drugBank = (SearchByATC5showDrugBank) target;
                Context context = drugBank.activity;
                final Toast toast = Toast.makeText(context, context.getResources().getString(R.string.explain_smiles), Toast.LENGTH_LONG);
                // Shows the SMILES explanation as a long toast at the bottom centre, lifted 150
                // pixels from the bottom edge.
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
                toast.show();

                break;
            case 7:
                SearchByCTP2 ctp2 = (SearchByCTP2) target;
                // The dismissal is recorded through settingsHelper before both tip containers are
                // hidden; case 9 does the same through checker.
                ctp2.settingsHelper.dismissBottomTip(ctp2.activity);
                ctp2.bottomTipContainer.setVisibility(View.GONE);
                ctp2.bottomTipOptionsContainer.setVisibility(View.GONE);

                break;
            case 8:
                SearchByCTP5 ctp5 = (SearchByCTP5) target;
                // Reverses the tip layout: the options container is shown and the clear control
                // hidden, with no setting saved.
                ctp5.bottomTipOptionsContainer.setVisibility(View.VISIBLE);
                ctp5.clearBottomTip.setVisibility(View.GONE);

                break;
            case 9:
                SearchByCTP7 ctp7 = (SearchByCTP7) target;
                ctp7.checker.dismissBottomTip(ctp7.activity);
                ctp7.bottomTipContainer.setVisibility(View.GONE);
                ctp7.bottomTipOptionsContainer.setVisibility(View.GONE);

                break;
            case 10:
                SBName name = (SBName) target;
                name.clearSBNSearchField();

                break;
            case 11:
                OfflineLite lite = (OfflineLite) target;
                // searchMode is set to 4 before the field colour toggles and the keypress handler
                // reruns, so both run with the new mode in place.
                lite.searchMode = 4;
                lite.toggleOfflineSearchFieldColorSubstPlain("substPlainOn");
                lite.handleOfflineSearchKeypress();

                break;
            default:
                ((InputLayoutDelegate) target).handleClick();
                break;
        }
    }
}
