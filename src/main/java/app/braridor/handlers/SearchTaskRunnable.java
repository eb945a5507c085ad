/*
 * Runs one deferred step for one of several screens, and the mode chosen at construction decides
 * how the stored activity is cast and what is done. Mode 0 restyles BrariDor's save button from
 * the stored record's status, and modes 1 to 3 hide a keyboard or load drug lists. Mode 4 runs the
 * name search or, for an empty field, rebuilds the history lists, and any other mode has the
 * offline screen search with an empty string. The mode must match the activity's class, or the
 * cast throws ClassCastException.
 */
package app.braridor.handlers;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.brariDor.BrariDor;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.sbatc.SearchByATC5showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP3showMedics;
import com.quatazo.asafargp.sbname.SBName;
import com.quatazo.offline.OfflineLite;

import sbname.adapter.HistoryAdapter;

import java.text.Normalizer;
import java.util.Objects;

public final class SearchTaskRunnable implements Runnable {
    /**
     * Held as the common activity type and cast per mode in run.
     */
    public final androidx.appcompat.app.AppCompatActivity target;
    public final int mode;

    public SearchTaskRunnable(androidx.appcompat.app.AppCompatActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BrariDor rx = (BrariDor) target;
                // The status string alone picks one of three stylings below. Any value other than
                // "10" or "11" plays the close animation on the update text and hides it.
                String rcpStatus = rx.storageHelper.getRcpStatus(BrariDor.rxDrugId, BrariDor.latestHtmlDate);
                if (rcpStatus.equals("10")) {
                    rx.saveFab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFA000")));
                    rx.saveFab.setColorFilter(rx.getResources().getColor(R.color.colorGrey50));
                    rx.storageStatusText.setTextColor(rx.getResources().getColor(R.color.colorGrey50));
                    // The update label is shown only when the static showDownloadButton flag
                    // equals "yes".
                    if (BrariDor.showDownloadButton.equals("yes")) {
                        rx.saveUpdateText.setVisibility(View.VISIBLE);
                        rx.saveUpdateText.startAnimation(rx.fabOpenAnimation);
                    }
                    rx.updateStorageStatus();
                } else if (rcpStatus.equals("11")) {
                    rx.saveFab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#0B753D")));
                    rx.saveUpdateText.setVisibility(View.GONE);
                    rx.saveFab.setClickable(false);
                    rx.updateStorageStatus();
                } else {
                    rx.saveUpdateText.startAnimation(rx.fabCloseAnimation);
                    rx.saveUpdateText.setVisibility(View.GONE);
                }
                // Checked after the status branches, so the save button's visibility depends only
                // on the flag, not on the status.
                if (BrariDor.showDownloadButton.equals("yes")) {
                    rx.saveFab.setVisibility(View.VISIBLE);
                    rx.saveFab.startAnimation(rx.fabOpenAnimation);
                }
                break;
            case 1:
                ((Interaction_subst) target).hideKeyboard();
                break;
            case 2:
                SearchByATC5showMedics shoAtc = (SearchByATC5showMedics) target;
                shoAtc.dbHelper.loadAtcDrugs(SearchByATC5showMedics.atcLabel, 5);
                break;
            case 3:
                SearchByCTP3showMedics shoCtp = (SearchByCTP3showMedics) target;
                shoCtp.DBAdapter.loadCtpDrugs(SearchByCTP3showMedics.selectedName, 3);
                break;
            case 4:
                SBName sbname = (SBName) target;
                Editable text = sbname.drugNameField.getText();
                Objects.requireNonNull(text);
                // Length of the trimmed text. For example, "  ab " counts 2, too short to search
                // but enough to keep the clear button.
                int searchCount = text.toString().trim().length();
                if (searchCount >= 3) {
                    sbname.clearSearchButton.setVisibility(View.VISIBLE);
                    Editable text1 = sbname.drugNameField.getText();
                    Objects.requireNonNull(text1);
                    // Strip diacritics before searching
                    SBName.searchTerm = SBName.searchTerm = Normalizer.normalize(SBName.searchTerm = text1.toString().trim(), Normalizer.Form.NFD);
                    // Removes the combining marks that NFD split off, so "Café" becomes "Cafe"
                    // before the length check and the query.
                    SBName.searchTerm = SBName.searchTerm.replaceAll("\\p{M}", "");
                    if (SBName.searchTerm.length() >= 3) {
                        // searchMode picks the pattern. 1 matches names starting with the term
                        // ("asp" gives "asp%"), 2 names containing it ("%asp%") and 3 names ending
                        // with it ("%asp"). Any other mode runs no search, and each search also
                        // records a stat tagged by its mode.
                        if (SBName.searchMode == 1) {
                            sbname.searchDrugs(SBName.searchTerm + "%");
                            sbname.dbAdapter.saveSearchStat(SBName.searchTerm, "SBN_BEG");
                        } else if (SBName.searchMode == 2) {
                            sbname.searchDrugs("%" + SBName.searchTerm + "%");
                            sbname.dbAdapter.saveSearchStat(SBName.searchTerm, "SBN_CONT");
                        } else if (SBName.searchMode == 3) {
                            sbname.searchDrugs("%" + SBName.searchTerm);
                            sbname.dbAdapter.saveSearchStat(SBName.searchTerm, "SBN_END");
                        }
                    }
                    // Removing and reposting keeps a single pending keyboard hide, restarting its
                    // delay on each call that reaches here.
                    sbname.handler.removeCallbacks(sbname.hideKeyboardRunnable);
                    sbname.handler.postDelayed(sbname.hideKeyboardRunnable, SBName.closeKeyboardDelayLong);
                } else {
                    sbname.noDrugsText.setVisibility(View.GONE);
                }
                // Only a field that is empty or holds only spaces clears the results and shows the
                // history lists again.
                if (searchCount > 0) {
                    sbname.clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    sbname.clearSearchButton.setVisibility(View.GONE);
                    sbname.hideResults();
                    // Each list's container is shown only when its list is non-null and non-empty.
                    // adItems feed the today list, historyTodayItems the yesterday list and
                    // historyYesterdayItems the week list.
                    if (SBName.adItems != null && SBName.adItems.size() != 0) {
                        sbname.historyTodayContainer.setVisibility(View.VISIBLE);
                        // The top ad view is shown only when SBName's static searchCount, not the
                        // local one, exceeds adsCluster.
                        if (SBName.searchCount > SBName.adsCluster) {
                            sbname.adViewTop.setVisibility(View.VISIBLE);
                        }
                        HistoryAdapter historyAd = new HistoryAdapter(sbname.context, SBName.adItems);
                        sbname.historyTodayList.setAdapter(historyAd);
                        androidx.fragment.app.RequestsAndLists.linearLayout(RecyclerView.VERTICAL, sbname.historyTodayList);
                    }
                    if (SBName.historyTodayItems != null && SBName.historyTodayItems.size() != 0) {
                        sbname.historyYesterdayContainer.setVisibility(View.VISIBLE);
                        HistoryAdapter historyToday = new HistoryAdapter(sbname.context, SBName.historyTodayItems);
                        sbname.historyYesterdayList.setAdapter(historyToday);
                        androidx.fragment.app.RequestsAndLists.linearLayout(RecyclerView.VERTICAL, sbname.historyYesterdayList);
                    }
                    if (SBName.historyYesterdayItems != null && SBName.historyYesterdayItems.size() != 0) {
                        sbname.historyWeekContainer.setVisibility(View.VISIBLE);
                        HistoryAdapter historyYesterday = new HistoryAdapter(sbname.context, SBName.historyYesterdayItems);
                        sbname.historyWeekList.setAdapter(historyYesterday);
                        androidx.fragment.app.RequestsAndLists.linearLayout(RecyclerView.VERTICAL, sbname.historyWeekList);
                    }
                }
                break;
            default:
                // Any mode above 4 or below 0 lands here and assumes an OfflineLite activity.
                OfflineLite offLite = (OfflineLite) target;
                offLite.searchByText("");
                break;
        }
    }

}
