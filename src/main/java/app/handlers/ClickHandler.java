package app.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.db.DrugDatabase;
import app.db.PrefsHelper;
import app.selnonia.DrugImagePagerAdapter;
import app.hints.InteractionSubstAdapter;
import app.listeners.DeleteSbnOlderListener;
import app.listeners.DismissListener;
import app.listeners.SbnWeekCheckListener;
import app.listeners.SearchSettingsHolder;
import app.search.adapters.DciSearchState;

import com.quatazo.asafargp.AboutAsafar;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.drugLL.DrugLL;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.sbatc.SearchByATC3;
import com.quatazo.asafargp.sbatc.SearchByATC5showDrugBank;
import com.quatazo.asafargp.sbctp.SearchByCTP3;
import com.quatazo.asafargp.sbdci.SearchByDCIshowMedics;
import com.quatazo.asafargp.sbname.SBName;

import java.util.Calendar;

/**
 * Click listener whose action is selected by {@code caseIndex}.
 *
 * <p>The {@code target} parameter holds the object the action works on
 * (an Activity, an adapter or a view holder), cast to the expected type
 * for each case.</p>
 */
public final class ClickHandler implements View.OnClickListener {
    public final int caseIndex;
    /**
     * Cast to a different type in each case. A target of the wrong type throws ClassCastException
     * when clicked.
     */
    public final Object target;

    public ClickHandler(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    /**
     * Dispatches the click to the appropriate action by {@code caseIndex}.
     *
     * <ul>
     *   <li>Case 0: open the About screen's privacy link</li>
     *   <li>Case 1: scroll the DrugLL page</li>
     *   <li>Case 2: show an explanation toast</li>
     *   <li>Case 3: finish the image pager's activity</li>
     *   <li>Case 4: toggle the remark text</li>
     *   <li>Cases 5 and 7: dismiss the bottom tip</li>
     *   <li>Case 6: open the medications of the selected DCI</li>
     *   <li>Other: delete the name search history</li>
     * </ul>
     */
    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0:
                // Opens the About screen's privacy policy link in a browser.
                AboutAsafar about = (AboutAsafar) target;
                String url = AboutAsafar.privacyUrl;
                about.getClass();
                Uri uri = Uri.parse(AboutAsafar.privacyUrl);
                // ACTION_VIEW leaves the choice of app to the system for whatever scheme privacyUrl
                // has.
                about.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case 1:
                DrugLL drugLL = (DrugLL) target;
                String contentFlag = DrugLL.llContentFlag;
                // The menu is closed before the script runs.
                drugLL.closeMenu();
                // Run the page's scrollTo_6 script in the WebView
                drugLL.leafletWebView.loadUrl("javascript:scrollTo_6()");
                break;
            case 2:
                SelnoNia resume = (SelnoNia) target;
                String clusterCode = SelnoNia.adClusterCode;
                String info1 = resume.getResources().getString(R.string.explain_dmp);
                Toast info2 = Toast.makeText(resume.activity, info1, Toast.LENGTH_LONG);
                // 81 is Gravity.BOTTOM (80) | Gravity.CENTER_HORIZONTAL (1), with the toast 150 px
                // above the bottom edge.
                info2.setGravity(81, 0, 150);
                info2.show();
                break;
            case 3:
                // Finishes the activity shown by the image pager.
                DrugImagePagerAdapter adapter = (DrugImagePagerAdapter) target;
                ((Activity) adapter.context).finish();
                break;
            case 4:
                // Toggles the remark text visibility and arrow direction.
                InteractionSubstAdapter.InteractionViewHolder holder = (InteractionSubstAdapter.InteractionViewHolder) target;
                // isShown is read before the change, then read again after it. It also returns
                // false while an ancestor is hidden, so the toggle then makes the text visible.
                holder.remarqText.setVisibility(!holder.remarqText.isShown() ? View.VISIBLE : View.GONE);
                // Reads the new state, so the arrow points up only while the text is actually on
                // screen.
                int arrow = holder.remarqText.isShown() ? R.drawable.ic_up : R.drawable.ic_down;
                holder.remarqTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, arrow, 0);
                break;
            case 5:
                // Updates the stored preference and hides the bottom tip.
                SearchByATC3 atc = (SearchByATC3) target;
                SearchByATC3 atcActivity = atc.activity;
                atc.preferences.getClass();
                PrefsHelper.clearAtcSearch(atcActivity);
                atc.bottomTipContainer.setVisibility(View.GONE);
                atc.bottomTipOptionsContainer.setVisibility(View.GONE);
                break;
            case 6:
                // Sets the selected DCI's number and name, then opens SearchByDCIshowMedics.
                SearchByATC5showDrugBank bank = (SearchByATC5showDrugBank) target;
                String drugNumber = SearchByATC5showDrugBank.dciDrugNumber;
                bank.dataHelper.getClass();
                DciSearchState.substance = drugNumber;
                DciSearchState.title = SearchByATC5showDrugBank.dciName;
                Context context = bank.activity;
                context.startActivity(new Intent(context, SearchByDCIshowMedics.class));
                break;
            case 7:
                // Sets the ctp flag to "1", stores today's day of month
                // and hides the bottom tip.
                SearchByCTP3 ctp = (SearchByCTP3) target;
                SearchByCTP3 ctpActivity = ctp.activity;
                ctp.settingsHelper.getClass();
                PrefsHelper.setCtpFlag(ctpActivity, "1");
                // DateFormat.format returns a CharSequence. "dd" gives a two-digit day of month
                // with no month, e.g. "07".
                String day = (String) DateFormat.format("dd", Calendar.getInstance().getTime());
                PrefsHelper.saveCtpDay(ctpActivity, day);
                ctp.bottomTipContainer.setVisibility(View.GONE);
                ctp.bottomTipOptionsContainer.setVisibility(View.GONE);
                break;
            default:
                // If historyFlag is "y", delete the HSBN history older than one day
                // right away; otherwise ask for confirmation first.
                SBName sbName = (SBName) target;
                SBName sbActivity = sbName.context;
                // The new instance is not kept; only DrugDatabase's static members are used below.
                new DrugDatabase(sbActivity);
                // "y".equals also covers a null historyFlag, which falls through to the dialog.
                if ("y".equals(SBName.historyFlag)) {
                    try {
                        // SQLite's date('now') is in UTC. On the 10th, rows dated the 8th or
                        // earlier are deleted and rows dated the 9th are kept.
                        DrugDatabase.database.execSQL("DELETE FROM HSBN WHERE date(DT) < date('now','-1 day')");
                    } catch (SQLException e) {
                    }
                    DrugDatabase.loadNamesBeforeYesterday();
                    sbName.historyWeekContainer.setVisibility(View.GONE);
                } else {
                    // Confirmation dialog with a checkbox handled by SbnWeekCheckListener.
                    SearchSettingsHolder settings = sbName.adLoader;
                    settings.getClass();
                    View layout = View.inflate(sbActivity, R.layout.checkbox, null);
                    CheckBox checkbox = (CheckBox)layout.findViewById(R.id.checkbox);
                    checkbox.setOnCheckedChangeListener(new SbnWeekCheckListener(settings, sbActivity));
                    checkbox.setText(sbActivity.getResources().getString(R.string.deleteHistAdvise));
                    AlertDialog.Builder builder = new AlertDialog.Builder(sbActivity);
                    String title = sbActivity.getResources().getString(R.string.deleteHistTitle);
                    builder.setTitle(title);
                    String message = sbActivity.getResources().getString(R.string.deleteHistWeek);
                    builder.setMessage(message);
                    builder.setIcon(R.drawable.ic_trash_alert_history);
                    builder.setView(layout);
                    // Back key and outside taps cannot close the dialog; only its two buttons can.
                    builder.setCancelable(false);
                    String posButton = sbActivity.getResources().getString(R.string.deleteHistOK);
                    builder.setPositiveButton(posButton, new DeleteSbnOlderListener(sbActivity));
                    String negButton = sbActivity.getResources().getString(R.string.alert_button_text_abort);
                    builder.setNegativeButton(negButton, new DismissListener(1));
                    builder.show();
                }
        }
    }
}
