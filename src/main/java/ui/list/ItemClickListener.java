/*
 * Handles clicks on list rows for four adapters; the type code chosen at bind time decides which
 * adapter the listener casts to and what opens. Types 0 and 2, and any other type code, open
 * SelnoNia: they put the clicked drug's id, an offline flag and a referrer text into SelnoNia's
 * static fields, and type 0 also saves the name to history first. Type 1 walks a seven-level CTP
 * hierarchy. Each step writes the parent code and a breadcrumb title into the next screen's static
 * fields and then starts that screen. It stops with a toast when the clicked entry has no children
 * or no drugs.
 */
package ui.list;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.druglist.CtpDrugItem;
import app.druglist.SearchByCtpAdapter;
import app.db.DrugDatabase;
import app.labo.DrugsAdapter;
import app.search.adapters.DrugListAdapter;
import text.StringJoiner2;

import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.sbctp.SearchByCTP2;
import com.quatazo.asafargp.sbctp.SearchByCTP3;
import com.quatazo.asafargp.sbctp.SearchByCTP4;
import com.quatazo.asafargp.sbctp.SearchByCTP5;
import com.quatazo.asafargp.sbctp.SearchByCTP6;
import com.quatazo.asafargp.sbctp.SearchByCTP7;
import com.quatazo.asafargp.sbctp.SearchByCTP7showMedics;
import com.google.android.gms.internal.ads.TextAndToasts;

import java.util.List;

/**
 * Each bound row gets its own instance, so the adapter, the position and the type are fixed at the
 * moment the row is bound.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    /**
     * This index is read from the adapter's list at click time. If the list has shrunk since
     * binding, List.get throws IndexOutOfBoundsException; if it has changed, the index can point
     * at a different row.
     */
    public final int position;
    /**
     * 0 means NewToMarketAdapter, 1 means SearchByCtpAdapter, 2 means DrugListAdapter, and any
     * other value means DrugsAdapter. The adapter passed in must match its type code, or the cast
     * in onClick throws ClassCastException.
     */
    public final int type;

    public ItemClickListener(RecyclerView.Adapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch(type) {
            // Reads the row from NewToMarketAdapter's static items list rather than through the
            // adapter instance.
            case 0:
                NewToMarketAdapter ntmAdapter = (NewToMarketAdapter) adapter;
                Log.d("NTMrva", "Clicked item: " + NewToMarketAdapter.items.get(position).name);

                Context context = ntmAdapter.context;

                String drugName = NewToMarketAdapter.items.get(position).name;
                String drugDci = NewToMarketAdapter.items.get(position).dci;
                String drugDose = NewToMarketAdapter.items.get(position).dose;
                String drugPresentation = NewToMarketAdapter.items.get(position).presentation;
                // The intent carries no extras. The drug id, offline flag and referrer reach
                // SelnoNia through its static fields, which must be set before startActivity.
                SelnoNia.defaultDrugId = NewToMarketAdapter.items.get(position).id;
                SelnoNia.isOffline = false;
                // The name, DCI, dose and presentation are saved to history under the drug id
                // before the detail screen is opened.
                DrugDatabase dH = new DrugDatabase(context);
                dH.saveNameHistory(SelnoNia.defaultDrugId, drugName, drugDci, drugDose, drugPresentation);
                Intent resumeIntent = new Intent(context, SelnoNia.class);
                SelnoNia.referrer = "Referred from NewToMarket";
                context.startActivity(resumeIntent);
                break;
            case 1:
                SearchByCtpAdapter ctpAdapter = (SearchByCtpAdapter) adapter;
                Log.d("SearchByATCRVA", "onClick: item of CTP recyclerView");

                List<CtpDrugItem> ctpItems = ctpAdapter.items;
                // childCount and drugCount are strings. They are compared with "0" further down,
                // so a value such as "00" does not count as empty, and a null value throws
                // NullPointerException.
                String level = ctpItems.get(position).childCount;
                String codeCheck = ctpItems.get(position).drugCount;
                String searchCode = ctpItems.get(position).code;
                String ctpTitle = ctpItems.get(position).name;
                Intent nextActivity = null;
                // Stays -1 when ctpLevel is none of CTP1 to CTP7, and then no screen opens. A
                // null ctpLevel makes this string switch throw NullPointerException.
                int ctpLevel = -1;

                // The level currently shown decides which screen opens next
                switch (SearchByCtpAdapter.ctpLevel) {
                    // Converts the current level name to an index. For example, "CTP3" gives 2,
                    // which opens SearchByCTP4.
                    case "CTP1":
                        ctpLevel = 0;
                        break;
                    case "CTP2":
                        ctpLevel = 1;
                        break;
                    case "CTP3":
                        ctpLevel = 2;
                        break;
                    case "CTP4":
                        ctpLevel = 3;
                        break;
                    case "CTP5":
                        ctpLevel = 4;
                        break;
                    case "CTP6":
                        ctpLevel = 5;
                        break;
                    case "CTP7":
                        ctpLevel = 6;
                        break;
                }

                Context ctpContext = ctpAdapter.context;

                // Each step builds the next screen's title from the previous screen's title, an
                // arrow separator and the clicked name. The indent in the separator grows up to
                // the fourth level, so the titles form a nested breadcrumb trail.
                switch(ctpLevel) {
                    // At the top level, the child count is not checked, so SearchByCTP2 always
                    // opens.
                    case 0:
                        SearchByCTP2.parentCode = searchCode;
                        SearchByCTP2.title = ctpTitle;
                        nextActivity = new Intent(ctpContext, SearchByCTP2.class);
                        break;
                    case 1:
                        // A child count of "0" returns without opening a screen, after passing
                        // noChildrenMsg to TextAndToasts.g.
                        if (level.equals("0")) {
                            TextAndToasts.toast(ctpContext, ctpAdapter.noChildrenMsg, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 250);
                            return;
                        } else {
                            SearchByCTP3.parentCode = searchCode;
                            SearchByCTP3.title = StringJoiner2.join(SearchByCTP2.title, "\n \u21aa ", ctpTitle);
                            nextActivity = new Intent(ctpContext, SearchByCTP3.class);
                            break;
                        }
                    case 2:
                        if (level.equals("0")) {
                            TextAndToasts.toast(ctpContext, ctpAdapter.noChildrenMsg, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 250);
                            return;
                        } else {
                            // SearchByCTP4 takes its values in parentCtpCode and titleText, while
                            // the other levels use parentCode and title. The next level reads
                            // titleText.
                            SearchByCTP4.parentCtpCode = searchCode;
                            SearchByCTP4.titleText = StringJoiner2.join(SearchByCTP3.title, "\n  \u21aa ", ctpTitle);
                            nextActivity = new Intent(ctpContext, SearchByCTP4.class);
                            break;
                        }
                    case 3:
                        if (level.equals("0")) {
                            TextAndToasts.toast(ctpContext, ctpAdapter.noChildrenMsg, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 250);
                            return;
                        } else {
                            SearchByCTP5.parentCode = searchCode;
                            SearchByCTP5.title = StringJoiner2.join(SearchByCTP4.titleText, "\n   \u21aa ", ctpTitle);
                            nextActivity = new Intent(ctpContext, SearchByCTP5.class);
                            break;
                        }
                    case 4:
                        if (level.equals("0")) {
                            TextAndToasts.toast(ctpContext, ctpAdapter.noChildrenMsg, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 250);
                            return;
                        } else {
                            SearchByCTP6.parentCode = searchCode;
                            SearchByCTP6.title = StringJoiner2.join(SearchByCTP5.title, "\n   \u21aa ", ctpTitle);
                            nextActivity = new Intent(ctpContext, SearchByCTP6.class);
                            break;
                        }
                    case 5:
                        if (level.equals("0")) {
                            TextAndToasts.toast(ctpContext, ctpAdapter.noChildrenMsg, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 250);
                            return;
                        } else {
                            SearchByCTP7.parentCode = searchCode;
                            SearchByCTP7.title = StringJoiner2.join(SearchByCTP6.title, "\n   \u21aa ", ctpTitle);
                            nextActivity = new Intent(ctpContext, SearchByCTP7.class);
                            break;
                        }
                    // At the last level the check moves from the child count to the drug count.
                    // The matching message is noDrugsMsg, and the drug list screen opens.
                    case 6:
                        if (codeCheck.equals("0")) {
                            TextAndToasts.toast(ctpContext, ctpAdapter.noDrugsMsg, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 250);
                            return;
                        } else {
                            SearchByCTP7showMedics.searchLabel = searchCode;
                            SearchByCTP7showMedics.bodyTitle = StringJoiner2.join(SearchByCTP7.title, "\n   \u21aa ", ctpTitle);
                            nextActivity = new Intent(ctpContext, SearchByCTP7showMedics.class);
                            break;
                        }
                }

                // nextActivity is null only when ctpLevel stayed -1, because every case that
                // reaches this point has built an intent.
                if(nextActivity == null) {
                    return;
                } else {
                    ctpContext.startActivity(nextActivity);
                }
                break;
            // Unlike type 0, this path saves no name history before it opens SelnoNia.
            case 2:
                DrugListAdapter dListAdapter = (DrugListAdapter) adapter;
                String clickedItemId = DrugListAdapter.items.get(position).id;

                SelnoNia.defaultDrugId = clickedItemId;
                SelnoNia.isOffline = false;
                Intent dListIntent = new Intent(dListAdapter.context, SelnoNia.class);
                SelnoNia.referrer = "Referred from SB DCI";

                dListAdapter.context.startActivity(dListIntent);
                break;
            // Handles every type code other than 0, 1 and 2, so an unexpected code lands here and
            // is cast to DrugsAdapter.
            default:
                DrugsAdapter drugsAdapter = (DrugsAdapter) adapter;
                Log.d("SBShowDrugsRVA", "Clicked item: " + DrugsAdapter.items.get(position).name);

                String drugId = DrugsAdapter.items.get(position).id;
                SelnoNia.defaultDrugId = drugId;
                SelnoNia.isOffline = false;
                Intent showDrugsIntent = new Intent(drugsAdapter.context, SelnoNia.class);
                SelnoNia.referrer = "Referred from SB Labo";

                drugsAdapter.context.startActivity(showDrugsIntent);
                break;
        }
    }
}
