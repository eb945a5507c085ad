/*
 * Handles a long press on a whole row. It does the same job as a tap on the drugs icon but skips
 * the too-many-drugs check, so a class with many drugs still opens. The static ctpLevel is first
 * turned into an index 0–5 for CTP2–CTP7. A second switch then either shows the no-drugs toast, or
 * stores the row's code and a title line in that level's drug-list screen and starts it. Any other
 * level, CTP1 included, leaves the index at -1, and the press is consumed with no action.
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
 * or shows a toast if the class has no drugs
 */
@SuppressWarnings("Duplicates")
public final class ItemLongClickListener implements View.OnLongClickListener {

    /**
     * Supplies the item list, the context, the screen instances and the noDrugsMsg text.
     */
    public final SearchByCtpAdapter adapter;
    /**
     * Adapter position captured at bind time; it is used to look up the row when the press
     * happens.
     */
    public final int position;

    public ItemLongClickListener(final SearchByCtpAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(final View v) {
        Log.d("SearchByATCRVA", "onLongClick: Clicked on: " + adapter.items.get(position));
        final String count = adapter.items.get(position).count;
        final String code = adapter.items.get(position).code;
        final String label = adapter.items.get(position).label;
        Intent intent;
        final Context context = adapter.context;
        // Stays -1 for any level not listed, so the second switch then matches no case.
        int ctp = -1;
        switch (SearchByCtpAdapter.ctpLevel) {
            case "CTP2": {
                ctp = 0;
                break;
            }
            case "CTP3": {
                ctp = 1;
                break;
            }
            case "CTP4": {
                ctp = 2;
                break;
            }
            case "CTP5": {
                ctp = 3;
                break;
            }
            case "CTP6": {
                ctp = 4;
                break;
            }
            case "CTP7": {
                ctp = 5;
                break;
            }
        }
        // Each case repeats one pattern. A count of "0" shows the no-drugs toast and returns.
        // Otherwise the row's code is written where that level's screen reads its selection, and
        // the screen's static title becomes the parent screen's title plus a new line with an
        // arrow and the row label.
        switch (ctp) {                                                    // switch by CTP.level
            case 0: {                                                       // C T P 2
                if (count.equals("0")) {
                    final Toast toast = Toast.makeText(context, adapter.noDrugsMsg, Toast.LENGTH_SHORT);
                    // Bottom centre, 250 pixels up, matching the tap listener's toast.
                    toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 250);
                    toast.show();
                    return true;
                }
                adapter.ctp2Medics.titleSuffix = code;
                // With parent title "T" and label "L" this gives "T", then a second line " ↪ L".
                // The indent grows from one space at CTP2 to two at CTP3 and three from CTP4 on.
                SearchByCTP2showMedics.title = SearchByCTP2.title + "\n \u21aa " + label;

                intent = new Intent(context, SearchByCTP2showMedics.class);
                context.startActivity(intent);
                break;
            }
            case 1: {                                                       // C T P 3
                if (count.equals("0")) {
                    final Toast toast = Toast.makeText(context, adapter.noDrugsMsg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 250);
                    toast.show();
                    return true;
                }
                adapter.ctp3Medics.selectedName = code;
                SearchByCTP3showMedics.bodyTitleText = SearchByCTP3.title + "\n  \u21aa " + label;

                intent = new Intent(context, SearchByCTP3showMedics.class);
                context.startActivity(intent);
                break;
            }
            case 2: {                                                       // C T P 4
                if (count.equals("0")) {
                    final Toast toast = Toast.makeText(context, adapter.noDrugsMsg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 250);
                    toast.show();
                    return true;
                }
                adapter.ctp4Medics.selectedName = code;
                SearchByCTP4showMedics.bodyTitleText = SearchByCTP4.titleText + "\n   \u21aa " + label;

                intent = new Intent(context, SearchByCTP4showMedics.class);
                context.startActivity(intent);
                break;
            }
            case 3: {                                                       // C T P 5
                if (count.equals("0")) {
                    final Toast toast = Toast.makeText(context, adapter.noDrugsMsg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 250);
                    toast.show();
                    return true;
                }
                adapter.ctp5Medics.ctpName = code;
                SearchByCTP5showMedics.title = SearchByCTP5.title + "\n   \u21aa " + label;

                intent = new Intent(context, SearchByCTP5showMedics.class);
                context.startActivity(intent);
                break;
            }
            case 4: {                                                       // C T P 6
                if (count.equals("0")) {
                    final Toast toast = Toast.makeText(context, adapter.noDrugsMsg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 250);
                    toast.show();
                    return true;
                }
                adapter.ctp6Medics.selectionLabel = code;
                SearchByCTP6showMedics.title = SearchByCTP6.title + "\n   \u21aa " + label;

                intent = new Intent(context, SearchByCTP6showMedics.class);
                context.startActivity(intent);
                break;
            }
            case 5: {                                                       // C T P 7
                if (count.equals("0")) {
                    final Toast toast = Toast.makeText(context, adapter.noDrugsMsg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 250);
                    toast.show();
                    return true;
                }
                // searchLabel is static: CtpRunnable passes SearchByCTP7showMedics.searchLabel to
                // loadCtpDrugs with level 7. So the value set here picks which class the CTP7
                // screen loads.
                adapter.ctp7Medics.searchLabel = code;
                SearchByCTP7showMedics.bodyTitle = SearchByCTP7.title + "\n   \u21aa " + label;

                intent = new Intent(context, SearchByCTP7showMedics.class);
                context.startActivity(intent);
                break;
            }
        }
        // Always returns true, so the long press is consumed even when nothing happens, and no
        // ordinary click fires after it.
        return true;
    }
}
