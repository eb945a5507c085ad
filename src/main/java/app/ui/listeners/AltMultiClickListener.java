/*
 * Dispatches taps from many screens through one click listener. The type chosen at construction
 * picks a branch, and target is cast to that branch's screen class, so a mismatched pair throws
 * ClassCastException on the first tap. Some branches drive a screen directly: scrolling the
 * leaflet, opening the image viewer, dismissing tips, switching the OfflineLite filter or toggling
 * password visibility. Two branches run their work only when OfflineDialogs.isNetworkAvailable
 * passes and otherwise show its offline dialog. Several branches write static fields of other
 * classes, or preferences through PrefsHelper, so their effects outlive the listener.
 */
package app.ui.listeners;

import android.content.Intent;
import android.text.Html;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.db.PrefsHelper;
import app.handlers.DrugItem;
import app.listeners.OfflineDialogs;
import app.ui.inputlayout.PasswordToggle;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.drugLL.DrugLL;
import com.quatazo.asafargp.equivalent.EquivSelnoNia;
import com.quatazo.asafargp.equivalent.EquivSelnoNiaImageDisplayer;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.mydocs.MyDocs;
import com.quatazo.asafargp.sbatc.SearchByATC2;
import com.quatazo.asafargp.sbatc.SearchByATC5;
import com.quatazo.asafargp.sbatc.SearchByATC5showDrugBank;
import com.quatazo.asafargp.sbctp.SearchByCTP2;
import com.quatazo.asafargp.sbctp.SearchByCTP7;
import com.quatazo.offline.OfflineLite;

import java.util.Calendar;

public final class AltMultiClickListener implements View.OnClickListener {

    /**
     * Branch selector. Values 0 to 9 have their own branch, and every other value falls through to
     * the password toggle.
     */
    public final int type;
    /**
     * Screen object whose class must match the branch chosen by type. It is cast afresh on every
     * tap.
     */
    public final Object target;

    public AltMultiClickListener(int type, Object target) {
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
                /** Instructs the leaflet to scroll, see scrollTo_2() */
                drugLL.leafletWebView.loadUrl("javascript:scrollTo_2()");
                break;
            case 1:
                EquivSelnoNia equivSelnoNia = (EquivSelnoNia) target;
                String connectionErrorFlag1 = EquivSelnoNia.drugName;
                // getClass() here only dereferences imageDisplayer, so a null field throws
                // NullPointerException before any static is written.
                equivSelnoNia.imageDisplayer.getClass();
                // The viewer's inputs are handed over through static fields written before
                // startActivity, because the Intent itself carries no extras. The initial page key
                // "i1" differs from the one used by the matching branch in MultiClickListener.
                EquivSelnoNiaImageDisplayer.pageTitle = connectionErrorFlag1;
                EquivSelnoNiaImageDisplayer.imageGroup = equivSelnoNia.drugId;
                EquivSelnoNiaImageDisplayer.countGroupOne = EquivSelnoNia.imageModeExt;
                EquivSelnoNiaImageDisplayer.countGroupTwo = EquivSelnoNia.imageModeInt;
                EquivSelnoNiaImageDisplayer.countGroupThree = EquivSelnoNia.pillMode;
                EquivSelnoNiaImageDisplayer.initialPageKey = "i1";
                equivSelnoNia.self.startActivity(new Intent(equivSelnoNia.self, EquivSelnoNiaImageDisplayer.class));
                break;
            case 2:
                Interaction_subst interaction_subst = (Interaction_subst) target;
                Interaction_subst mContext = interaction_subst.activity;
                interaction_subst.networkChecker.getClass();
                // The input is disabled and the progress UI shown only when a network is
                // available. Otherwise nothing changes except that the offline dialog appears.
                if (OfflineDialogs.isNetworkAvailable(mContext)) {
                    interaction_subst.nameInput.setEnabled(false);
                    interaction_subst.nameInput.setHint(interaction_subst.getResources().getString(R.string.ET_InteracSubst_hint_upgrade_in_progress));
                    interaction_subst.upgradeButton.setVisibility(View.GONE);
                    interaction_subst.upgradeProgressBar.setVisibility(View.VISIBLE);
                    interaction_subst.upgradeProgressText.setText(Html.fromHtml(interaction_subst.getString(R.string.upgrade_in_progress)));
                    // The four requests start in this order, after the UI has been switched to its
                    // in-progress state.
                    interaction_subst.requestLastUpdate();
                    interaction_subst.loadSubst();
                    interaction_subst.loadClassList();
                    interaction_subst.loadJClassSubst();
                } else
                    OfflineDialogs.showOfflineDialog(mContext);
                break;
            case 3:
                MyDocs myDocs = (MyDocs) target;
                MyDocs mContext4 = myDocs.activity;
                myDocs.networkChecker.getClass();
                if (OfflineDialogs.isNetworkAvailable(mContext4)) {
                    myDocs.hideRcpList();
                    String msg = myDocs.getResources().getString(R.string.syncInProgress);
                    myDocs.updateProgressText.setText(msg);
                    myDocs.updateProgressLayout.setVisibility(View.VISIBLE);
                    // The selection is reset to the first entry before the sync thread starts, so
                    // the index is already 0 when the thread begins.
                    myDocs.selectedRcpIndex = 0;
                    // The sync runs on a new plain Thread rather than the UI thread. DrugItem
                    // receives the screen and the code 3.
                    new Thread(new DrugItem(myDocs, 3)).start();
                } else
                    OfflineDialogs.showOfflineDialog(mContext4);
                break;
            case 4:
                SearchByATC2 sbATC2 = (SearchByATC2) target;
                sbATC2.tipHelper.getClass();
                // Unlike the CTP tip branches below, this one records the dismissal through a
                // single PrefsHelper call.
                PrefsHelper.dismissAtcTip(sbATC2.activity);
                // Hide tip container
                sbATC2.bottomTipContainer.setVisibility(View.GONE);
                sbATC2.bottomTipOptionsContainer.setVisibility(View.GONE);
                break;
            case 5:
                SearchByATC5 searchByATC5 = (SearchByATC5) target;
                // Reveals the tip's option row and hides the clear button.
                searchByATC5.bottomTipOptionsContainer.setVisibility(View.VISIBLE);
                searchByATC5.clearBottomTip.setVisibility(View.GONE);
                break;
            case 6:
                AppCompatActivity c = ((SearchByATC5showDrugBank) target).activity;
                Toast mToast = Toast.makeText(c, c.getResources().getString(R.string.explain_iupac), Toast.LENGTH_LONG);
                // The toast is anchored at bottom centre and raised 150 pixels from the bottom
                // edge.
                mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
                mToast.show();
                break;
            case 7:
                SearchByCTP2 searchByCTP2 = (SearchByCTP2) target;
                searchByCTP2.settingsHelper.getClass();
                // The flag "1" and the day of month are stored as strings. "dd" yields two digits,
                // so the 5th is saved as "05".
                PrefsHelper.setCtpTipFlag(searchByCTP2.activity, "1");
                // Set day in prefs
                PrefsHelper.setCtpTipDay(searchByCTP2.activity, (String) android.text.format.DateFormat.format("dd", Calendar.getInstance().getTime()));
                // Hide tip container
                searchByCTP2.bottomTipContainer.setVisibility(View.GONE);
                searchByCTP2.bottomTipOptionsContainer.setVisibility(View.GONE);
                break;
            case 8:
                // Same steps as the previous branch, applied to a SearchByCTP7 screen.
                SearchByCTP7 searchByCTP7 = (SearchByCTP7) target;
                searchByCTP7.checker.getClass();
                PrefsHelper.setCtpTipFlag(searchByCTP7.activity, "1");
                // Set day in prefs
                PrefsHelper.setCtpTipDay(searchByCTP7.activity, (String) android.text.format.DateFormat.format("dd", Calendar.getInstance().getTime()));
                // Hide tip container
                searchByCTP7.bottomTipContainer.setVisibility(View.GONE);
                searchByCTP7.bottomTipOptionsContainer.setVisibility(View.GONE);
                break;
            case 9:
                OfflineLite offlineLite = (OfflineLite) target;

                // Sets mode 3 with a two-character minimum. The default branch of
                // MultiClickListener uses mode 2 and three characters.
                OfflineLite.searchMode = 3;
                // Reset highlight
                offlineLite.resetNameStartFilter();
                // Reset highlight on middle button
                offlineLite.nameMiddleButton.setBackgroundResource(R.drawable.offline_lite_middle_filter_button_unselected);
                // Reset text appearance for middle button
                offlineLite.nameMiddleButton.setTextAppearance(OfflineLite.instance, R.style.OfflineLite_filter_unselected);
                // Set highlight for current button
                offlineLite.nameEndButton.setBackgroundResource(R.drawable.offline_lite_end_filter_button_selected);
                // Set selected text appearance for current button
                offlineLite.nameEndButton.setTextAppearance(OfflineLite.instance, R.style.OfflineLite_filter_selected);
                // Prepare to search if query is 2 chars
                OfflineLite.searchField.setMinCharacters(2);
                // Normalize
                OfflineLite.normalizeSearchQuery();
                // Progress shows only when the normalised query already meets the minimum. For
                // example, "ab" (length 2) shows it and "a" does not, yet the search is still
                // rescheduled below either way.
                if (OfflineLite.searchQuery.length() >= 2) {
                    offlineLite.showProgress();
                    offlineLite.hideResults();
                    offlineLite.hideNoDrugs();
                    offlineLite.hideKeyboard();
                }
                // Reboot thread
                offlineLite.handler.removeCallbacks(offlineLite.nameEndSearchRunnable);
                // Removing before posting leaves at most one pending name-end search. The 1 ms
                // delay runs it on the handler after this click returns.
                offlineLite.handler.postDelayed(offlineLite.nameEndSearchRunnable, 1L);
                break;
            default:
                // Reached for any type outside 0 to 9.
                PasswordToggle passwordToggle = (PasswordToggle) target;
                if (passwordToggle.editText != null) {
                    // getSelectionEnd() returns -1 when there is no selection, and the i >= 0
                    // check below skips that case. The caret is read before the transformation
                    // method changes so it can be put back afterwards.
                    int i = passwordToggle.editText.getSelectionEnd();
                    if (passwordToggle.editText != null
                            && passwordToggle.editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        // Need to show the password
                        passwordToggle.editText.setTransformationMethod(null);
                    } else {
                        // Need to hide the password
                        passwordToggle.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (i >= 0) {
                        passwordToggle.editText.setSelection(i);
                    }
                    // Called after the swap, so it sees the new transformation method.
                    passwordToggle.refreshState();
                }
                break;
        }
    }
}
