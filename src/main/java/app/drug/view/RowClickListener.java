/*
 * Handles row clicks for four different list adapters, with type selecting the cast and the
 * action. Type 0 opens EquivSelnoNia for an equivalent drug. Type 1 fetches a MyDocs document over
 * the network, or shows an offline alert when there is none. Type 2 opens SelnoNia for a search
 * result. Any other type saves the SbNameAdapter row to name history and then opens SelnoNia.
 * Types 0, 2 and the default pass the chosen drug through static or adapter fields set before
 * startActivity.
 */
package app.drug.view;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.equivalent.EquivSelnoNia;
import com.quatazo.asafargp.mydocs.MyDocs;

import app.selnonia.CallbackDispatcher;
import app.listeners.DismissSimpleListener;
import app.db.DrugDatabase;
import app.handlers.FragmentCallbacks;
import app.mydocs.DocsAdapter;
import app.mydocs.HtmlDownloadCallbackLong;
import app.mydocs.HtmlDownloadCallbackShort;
import network.RequestQueueHolder;
import com.android.volley.toolbox.JsonObjectRequest;
import sbname.adapter.SbNameAdapter;
import ui.searchbyfcp.SearchResultAdapter;
import text.StringJoiner2;

public final class RowClickListener implements View.OnClickListener {
    /**
     * Must match the adapter's class; for example, type 2 with an EquivalentAdapter fails with a
     * ClassCastException at the cast.
     */
    public final int type;
    public final RecyclerView.Adapter adapter;
    /**
     * Fixed when the listener is built, so it refers to the row's place in the list at bind time.
     */
    public final int position;

    public RowClickListener(RecyclerView.Adapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override public final void onClick(View view) {
switch (type) {
case 0:
    EquivalentAdapter adapter1 = (EquivalentAdapter) adapter;
    Log.d("EquivAdapter", "Clicked item: " + adapter1.items.get(position).name);
    // The chosen drug reaches the next screen through fields on selnoNia and the static
    // tempText, not Intent extras, so both are set before startActivity.
    adapter1.selnoNia.extraDrugId = adapter1.items.get(position).id;
    Intent intent = new Intent(adapter1.context, EquivSelnoNia.class);
    EquivSelnoNia.tempText = "Referred from Equiv";
    adapter1.context.startActivity(intent);
    break;
case 1:
    DocsAdapter docsAdapter = (DocsAdapter) adapter;
    // DocsAdapter.items is read through the class, so the row data comes from that static list,
    // not from the instance cast above.
    String rcpId = DocsAdapter.items.get(position).valueOne;
    String drugName = DocsAdapter.items.get(position).valueTwo;
    String updateFlag = DocsAdapter.items.get(position).valueThree;
    String formName = DocsAdapter.items.get(position).valueFour;
    String printTitle = DocsAdapter.items.get(position).valueFive;
    String monogFileList = DocsAdapter.items.get(position).valueSix;
    String pdfFileFlag = DocsAdapter.items.get(position).valueSeven;
    String rcpFileList = DocsAdapter.items.get(position).valueEight;

    // When the adapter's context is not a MyDocs activity, the click does nothing.
    if (docsAdapter.context instanceof MyDocs) {
        MyDocs activity = (MyDocs) docsAdapter.context;
        androidx.appcompat.app.AppCompatActivity actContext = activity.activity;
        if (activity.networkChecker.isNetworkAvailable(actContext)) {
            // Hide recycler && Show ProgressBar
            activity.hideRcpList();
            final String progressBarText = activity
                    .getResources().
                    getString(R.string.updateInProgress);
            activity.updateProgressText.setText(progressBarText);
            activity.updateProgressLayout.setVisibility(View.VISIBLE);

            // Set Url Strings
            String urlRoot = activity.getString(R.string.URLroot);
            String versionTag;
            String urlMonogFileIdentifier;
            // The tag is "pro" only when proVersionFlag is exactly "1", and "gp" otherwise. The
            // full identifier is URL_monog_p1 + tag + URL_monog_p2, and the limited one swaps in
            // URL_monog_limited_p2.
            if (MyDocs.proVersionFlag.equals("1")) {
                versionTag = "pro";
                urlMonogFileIdentifier = activity.getString(R.string.URL_monog_p1) + "pro" +
                        activity.getString(R.string.URL_monog_p2);
            } else {
                versionTag = "gp";
                urlMonogFileIdentifier = activity.getString(R.string.URL_monog_p1) + "gp" +
                        activity.getString(R.string.URL_monog_p2);
            }
            String urlMonogLimitedIdentifier = activity.getString(R.string.URL_monog_p1) + versionTag +
                    activity.getString(R.string.URL_monog_limited_p2);

            // Set full and limited html URLs
            MyDocs.lastUpdateText = StringJoiner2.join(urlRoot, urlMonogFileIdentifier, rcpId);
            MyDocs.lastUpdateDate = StringJoiner2.join(urlRoot, urlMonogLimitedIdentifier, rcpId);

            // Only "1" fetches the full document, with FragmentCallbacks handling errors. Any
            // other flag fetches the limited one, with CallbackDispatcher handling errors. Every
            // row value is passed to the success callback so it can act on the response.
            if (updateFlag.equals("1")) { // fetch whole doc
                if (activity.networkChecker.isNetworkAvailable(actContext)) {
                    JsonObjectRequest stringRequest = new JsonObjectRequest(MyDocs.lastUpdateText,
                            new HtmlDownloadCallbackLong(activity, rcpId, drugName, updateFlag, formName, printTitle, monogFileList, pdfFileFlag, rcpFileList),
                            new FragmentCallbacks(activity, 3));
                    // The request is added to the shared queue and its callback runs later, so the
                    // progress layout shown above stays visible until that callback acts.
                    RequestQueueHolder.getInstance().add(stringRequest);
                }
            } else { // fetch limited doc
                if (activity.networkChecker.isNetworkAvailable(actContext)) {
                    JsonObjectRequest stringRequest = new JsonObjectRequest(MyDocs.lastUpdateDate,
                            new HtmlDownloadCallbackShort(activity, rcpId, drugName, updateFlag, formName, printTitle, monogFileList, pdfFileFlag, rcpFileList),
                            new CallbackDispatcher(3, activity));
                    RequestQueueHolder.getInstance().add(stringRequest);
                }
            }
        } else { // Network unavailable
            // Shown only when the first network check fails; it offers just a close button and can
            // be cancelled.
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(actContext);
            String alertTitle = actContext.getResources().getString(R.string.alert_offline_title);
            alertBuilder.setTitle(alertTitle);
            alertBuilder.setMessage(actContext.getResources().getString(R.string.alert_offline_body_text_mydocs));
            alertBuilder.setIcon(R.drawable.ic_offline);
            alertBuilder.setCancelable(true);
            alertBuilder.setNegativeButton(actContext.getResources().getString(R.string.alert_button_text_close), new DismissSimpleListener(0));
            alertBuilder.show();
        }
    }
    break;
case 2:
    SearchResultAdapter adapter2 = (SearchResultAdapter) adapter;
    Log.d("SByFCPresultRVAdapter", "onClick: Clicked on: " + adapter2.results.get(position).drugId);

    // As in case 0, the drug is passed through static SelnoNia fields rather than Intent extras;
    // SelnoNia opens the drug named by defaultDrugId.
    SelnoNia.defaultDrugId = adapter2.results.get(position).drugId;
    // isOffline is cleared on the adapter's own SelnoNia instance, while the drug id goes through
    // the static defaultDrugId.
    adapter2.selnoNia.isOffline = false;
    Intent intent2 = new Intent(adapter2.context, SelnoNia.class);
    SelnoNia.referrer = "Referred from SB FCP";
    adapter2.context.startActivity(intent2);
    break;
default:
    SbNameAdapter adapter3 = (SbNameAdapter) adapter;
    Log.d("SBNameAdapter", "Clicked item: " + adapter3.items.get(position).name);

    String tempName = adapter3.items.get(position).name;
    String tempDci = adapter3.items.get(position).dci;
    String tempDose = adapter3.items.get(position).dosage;
    String tempPresentation = adapter3.items.get(position).presentation;
    String tempId = adapter3.items.get(position).id;

    SelnoNia.defaultDrugId = tempId;
    adapter3.selnoNia.isOffline = false;

    // The name history is written before navigation, so the entry is saved even if the user
    // immediately leaves SelnoNia.
    DrugDatabase mDb = new DrugDatabase(adapter3.context);
    mDb.saveNameHistory(tempId, tempName, tempDci, tempDose, tempPresentation);

    Intent intent3 = new Intent(adapter3.context, SelnoNia.class);
    SelnoNia.referrer = "Referred from SB Name";
    adapter3.context.startActivity(intent3);
}}

}
