/*
 * Handles a tap on the drugs icon of one ATC list row. It reads the row's item from the adapter by
 * its bound position, and it reads the level from the adapter's static level string. If the row
 * has 100 or more drugs and a non-zero DDD outside ATC5, it only shows a warning. Otherwise a drug
 * count of "0" gives a short notice, and any other count writes the code and a composed title into
 * the adapter's medics activity object for that level, then starts that activity with an Intent.
 * The branches only build toasts, and a single block at the end shows whichever one was built.
 */
package app.search.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.quatazo.asafargp.sbatc.SearchByATC2showMedics;
import com.quatazo.asafargp.sbatc.SearchByATC3showMedics;
import com.quatazo.asafargp.sbatc.SearchByATC4showMedics;
import com.quatazo.asafargp.sbatc.SearchByATC5showMedics;

public final class AtcItemClickListener
        implements View.OnClickListener
{
    /**
     * The adapter supplies the items, messages and activity objects the tap works with. The
     * position indexes adapter.items when the tap happens, so it must still point at this row
     * then.
     */
    public final AtcRecyclerAdapter adapter;
    public final int position;
    /**
     * dddText is the row's raw DDD string and must parse as an int unless the level is ATC5.
     * drugCount is the row's count, already parsed by the adapter.
     */
    public final String dddText;
    public final int drugCount;

    public AtcItemClickListener (final AtcRecyclerAdapter adapter,
                                 final int position,
                                 final String dddText,
                                 final int drugCount)
    {
        this.adapter = adapter;
        this.position = position;
        this.dddText = dddText;
        this.drugCount = drugCount;
    }

    @Override public void onClick (final View v)
    {
        Log.d (AtcRecyclerAdapter.TAG,
               "onClick: Clicked on: " +
               adapter.items.get (position));

        final String NBR = adapter.items.get (position).nbr;
        final String CODE = adapter.items.get (position).code;
        final String NAME = adapter.items.get (position).name;
        final String DDD = adapter.items.get (position).ddd;

        // The level is tested first so an ATC5 row never parses dddText; at other levels a
        // non-integer string throws NumberFormatException. Example: at level ATC3, "2" gives true
        // and "0" gives false.
        final boolean ddd = !AtcRecyclerAdapter.level.equals ("ATC5") && (Integer.parseInt (dddText) != 0);

        Toast toastONE;
        Intent animIntent;

        // if the drug amount is 100 or more (and a DDD is set),
        // only show the "too many drugs" notice
        if (drugCount >= 100 && ddd) {
            // Example: drugCount 150 with dddText "2" at ATC3 lands here. A count of 99, or a DDD
            // of "0", goes to the else branch instead.
            toastONE = Toast.makeText (adapter.context,
                                       adapter.tooManyDrugsMessage,
                                       Toast.LENGTH_LONG);
        } else {
            // otherwise let the user open the medications list of this level
            int index = -1;

            // Maps the level string to 0–3. Any other level, ATC1 included, leaves -1 and reaches
            // the default branch, which shows nothing.
            switch (AtcRecyclerAdapter.level) {
                case "ATC2":
                    index = 0;
                    break;

                case "ATC3":
                    index = 1;
                    break;

                case "ATC4":
                    index = 2;
                    break;

                case "ATC5":
                    index = 3;
                    break;
            }

            switch (index) {
                case 0: // ATC2

                    // Only the exact text "0" counts as no drugs here; this branch shows the
                    // no-drugs toast and opens nothing.
                    if (NBR.equals ("0")) {
                        toastONE = Toast.makeText (adapter.context,
                                                   adapter.noDrugsMessage,
                                                   Toast.LENGTH_SHORT);
                    } else {
                        // The target fields are set before startActivity. toastONE is set to null
                        // so the final block shows nothing. Each level indents the hooked arrow by
                        // one more space: one here, up to four at ATC5.
                        adapter.atc2MedicsActivity.atcName = CODE;

                        adapter.atc2MedicsActivity.medicsTitleText =
                                adapter.atc2Activity.titleText + "\n" +
                                " \u21aa " + NAME;

                        // The Intent only names the activity class and carries no extras.
                        animIntent =
                                new Intent (adapter.context,
                                            SearchByATC2showMedics.class);
                        adapter.context.startActivity (animIntent);
                        toastONE = null;
                    }
                    break;

                case 1: // ATC3

                    if (NBR.equals ("0")) {
                        toastONE = Toast.makeText (adapter.context,
                                                   adapter.noDrugsMessage,
                                                   Toast.LENGTH_SHORT);
                    } else {
                        adapter.atc3MedicsActivity.atcName = CODE;

                        adapter.atc3MedicsActivity.medicsTitleText =
                                adapter.atc3Activity.titleText + "\n" +
                                "  \u21aa " + NAME;

                        animIntent =
                                new Intent (adapter.context,
                                            SearchByATC3showMedics.class);
                        adapter.context.startActivity (animIntent);
                        toastONE = null;
                    }
                    break;

                case 2: // ATC4

                    if (NBR.equals ("0")) {
                        toastONE = Toast.makeText (adapter.context,
                                                   adapter.noDrugsMessage,
                                                   Toast.LENGTH_SHORT);
                    } else {
                        adapter.atc4MedicsActivity.parentLabel = CODE;
                        adapter.atc4MedicsActivity.title =
                                adapter.atc4Activity.title +
                                "\n" +
                                "   \u21aa " +
                                NAME;
                        animIntent =
                                new Intent (adapter.context,
                                            SearchByATC4showMedics.class);
                        adapter.context.startActivity (animIntent);
                        toastONE = null;
                    }
                    break;

                case 3: // ATC5

                    if (NBR.equals ("0")) {
                        toastONE = Toast.makeText (adapter.context,
                                                   adapter.noDrugsMessage,
                                                   Toast.LENGTH_SHORT);
                    } else {
                        adapter.atc5MedicsActivity.atcLabel = CODE;

                        // ", DDD" is appended only when DDD is not empty. Example: title "T", NAME
                        // "N" and DDD "10 mg" give "T\n    ↪ N, 10 mg".
                        adapter.atc5MedicsActivity.bodyTitle =
                                adapter.atc5Activity.title +
                                "\n" +
                                "    \u21aa " +
                                NAME +
                                (DDD.equals ("")
                                 ? ""
                                 : ", " + DDD);

                        animIntent =
                                new Intent (adapter.context,
                                            SearchByATC5showMedics.class);
                        adapter.context.startActivity (animIntent);
                        toastONE = null;
                    }
                    break;

                // Reached for ATC1 or any unknown level: no toast and no activity.
                default:
                    toastONE = null;
            }
        }

        // toastONE is null when an activity was started or no level matched. Otherwise the toast
        // sits at the bottom centre, 250 pixels up from the edge.
        if (toastONE != null) {
            toastONE.setGravity (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
                                 0,
                                 250);
            toastONE.show ();
        }
    }
}
