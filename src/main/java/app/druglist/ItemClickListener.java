/*
 * Handles a tap on a row's drugs icon. It reads the tapped row's code, label and drug count from
 * the adapter's item list, then either shows a toast or stores the code and a title in the
 * matching CTP2–CTP7 drug-list screen and starts that activity. The screen is chosen by the static
 * SearchByCtpAdapter.ctpLevel at click time, so the level must still be set when the tap arrives.
 * The child count and drug count come from the adapter when it binds the row, and together they
 * decide whether the list is too long to open.
 */
package app.druglist;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.quatazo.asafargp.sbctp.SearchByCTP2;
import com.quatazo.asafargp.sbctp.SearchByCTP2showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP3;
import com.quatazo.asafargp.sbctp.SearchByCTP3showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP4;
import com.quatazo.asafargp.sbctp.SearchByCTP4showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP5;
import com.quatazo.asafargp.sbctp.SearchByCTP5showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP6;
import com.quatazo.asafargp.sbctp.SearchByCTP6showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP7;
import com.quatazo.asafargp.sbctp.SearchByCTP7showMedics;

/**
 * L i s t e n e r
 * opens the drug list of the selected therapeutic class,
 * or shows a toast if the class has no drugs or too many drugs
 */
@SuppressWarnings("Duplicates")
public final class ItemClickListener implements View.OnClickListener {

    /**
     * Supplies the item list, the context for intents and toasts, the screen instances written to,
     * and the toast messages.
     */
    public final SearchByCtpAdapter adapter;
    public final int position;
    /**
     * Row's hierarchy value as text, or "0" at CTP7; it is parsed again here to tell whether the
     * class has subclasses.
     */
    public final String nbrText;
    /**
     * Row's drug count, already parsed by the adapter; it is compared with 100 for the too-many
     * case.
     */
    public final int nbrValue;

    public ItemClickListener(final SearchByCtpAdapter adapter, final int position, final String nbrText, final int nbrValue) {
        this.adapter = adapter;
        this.position = position;
        this.nbrText = nbrText;
        this.nbrValue = nbrValue;
    }


    @Override
    public final void onClick(final View v) {
        Log.d("SearchByATCRVA", "onClick: Clicked on: " + adapter.items.get(position));
        final String count = adapter.items.get(position).count;
        final String code = adapter.items.get(position).code;
        final String label = adapter.items.get(position).label;
        // Child count of the row. At CTP7 it is forced to 0 without parsing, so the too-many check
        // below can never fire there. A non-numeric nbrText throws NumberFormatException.
        int count1 = SearchByCtpAdapter.ctpLevel.equals("CTP7") ? 0 : Integer.parseInt(nbrText);
        Intent intent;
        final Context context = adapter.context;
        Toast toast;
        // A class is refused only when it has 100 or more drugs and also has subclasses to narrow
        // it down. For example, 150 drugs with 3 children shows tooManyMsg, while 150 drugs with 0
        // children opens the list. The adapter paints the badge red under the same test.
        if (nbrValue >= 100 && count1 != 0) {
            toast = Toast.makeText(context, adapter.tooManyMsg, Toast.LENGTH_LONG);
        }
        else {
            switch (SearchByCtpAdapter.ctpLevel) {
                case "CTP2": {
                    // A count of "0" falls through to the no-drugs toast; any other count opens
                    // the list. titleSuffix is static (CtpRunnable reads it through the class), so
                    // writing it through the instance still reaches the launched activity.
                    if (!count.equals("0")) {
                        adapter.ctp2Medics.titleSuffix = code;
                        SearchByCTP2showMedics.title =    // to show title
                                SearchByCTP2.title + "\n " + "\u21aa " + label;

                        intent = new Intent(context, SearchByCTP2showMedics.class);
                        context.startActivity(intent);
                        // Returning early means the shared toast code at the end runs only on the
                        // toast paths.
                        return;
                    }
                    toast = Toast.makeText(context, adapter.noDrugsMsg, Toast.LENGTH_SHORT);
                    break;
                }
                case "CTP3": {
                    if (!count.equals("0")) {
                        adapter.ctp3Medics.selectedName = code;
                        SearchByCTP3showMedics.bodyTitleText = SearchByCTP3.title + "\n  \u21aa " + label;

                        intent = new Intent(context, SearchByCTP3showMedics.class);
                        context.startActivity(intent);
                        return;
                    }
                    toast = Toast.makeText(context, adapter.noDrugsMsg, Toast.LENGTH_SHORT);
                    break;
                }
                case "CTP4": {
                    if (!count.equals("0")) {
                        adapter.ctp4Medics.selectedName = code;
                        SearchByCTP4showMedics.bodyTitleText = SearchByCTP4.titleText + "\n   \u21aa " + label;

                        intent = new Intent(context, SearchByCTP4showMedics.class);
                        context.startActivity(intent);
                        return;
                    }
                    toast = Toast.makeText(context, adapter.noDrugsMsg, Toast.LENGTH_SHORT);
                    break;
                }
                case "CTP5": {
                    if (!count.equals("0")) {
                        adapter.ctp5Medics.ctpName = code;
                        SearchByCTP5showMedics.title = SearchByCTP5.title + "\n   \u21aa " + label;

                        intent = new Intent(context, SearchByCTP5showMedics.class);
                        context.startActivity(intent);
                        return;
                    }
                    toast = Toast.makeText(context, adapter.noDrugsMsg, Toast.LENGTH_SHORT);
                    break;
                }
                case "CTP6": {
                    if (!count.equals("0")) {
                        adapter.ctp6Medics.selectionLabel = code;
                        SearchByCTP6showMedics.title = SearchByCTP6.title + "\n   \u21aa " + label;

                        intent = new Intent(context, SearchByCTP6showMedics.class);
                        context.startActivity(intent);
                        return;
                    }
                    toast = Toast.makeText(context, adapter.noDrugsMsg, Toast.LENGTH_SHORT);
                    break;
                }
                case "CTP7": {
                    if (!count.equals("0")) {
                        adapter.ctp7Medics.searchLabel = code;
                        SearchByCTP7showMedics.bodyTitle = SearchByCTP7.title + "\n   \u21aa " + label; // to show title

                        intent = new Intent(context, SearchByCTP7showMedics.class);
                        context.startActivity(intent);
                        return;
                    }
                    toast = Toast.makeText(context, adapter.noDrugsMsg, Toast.LENGTH_SHORT);
                    break;
                }
                // Levels without a drug list, such as CTP1, do nothing. Returning here also keeps
                // toast assigned on every path that reaches the show below.
                default:
                    return;
            }
        }
        // The toast sits at the bottom centre, raised 250 pixels, the same place the long-press
        // listener uses.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 250);
        toast.show();
    }
}
