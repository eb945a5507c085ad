/*
 * Handles a long press on an ATC list row by the same route as the drugs-icon tap, but without the
 * too-many-drugs check. The level string picks one of four branches. A drug count of "0" gives a
 * notice through TextAndToasts.toast. Any other count fills that level's medics activity object on
 * the adapter and starts the activity. The press is always reported as consumed.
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
import com.google.android.gms.internal.ads.TextAndToasts;

public final class AtcItemLongClickListener
        implements View.OnLongClickListener
{
    /**
     * The position is fixed when the row binds, and it indexes adapter.items only when the press
     * happens.
     */
    public final AtcRecyclerAdapter adapter;
    public final int position;

    public AtcItemLongClickListener (final AtcRecyclerAdapter adapter,
                                     final int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public boolean onLongClick (final View v)
    {
        Log.d (AtcRecyclerAdapter.TAG,
               "onLongClick: Clicked on: " +
               adapter.items.get (position));

        final String NBR = adapter.items.get (position).nbr;
        final String CODE = adapter.items.get (position).code;
        final String NAME = adapter.items.get (position).name;
        // DDD is read for every level but used only by the ATC5 branch, to extend the title.
        final String DDD = adapter.items.get (position).ddd;

        Intent animIntent;

        // Stays -1 for ATC1 or any unknown level. The second switch has no default, so those
        // presses change nothing visible but are still consumed.
        int index = -1;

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
                if (NBR.equals ("0")) {
                    // Passes the same message, duration, bottom-centre gravity and 250 offset that
                    // the click listener applies to its own toast.
                    TextAndToasts.toast (adapter.context,
                            adapter.noDrugsMessage,
                            Toast.LENGTH_SHORT,
                            Gravity.CENTER_HORIZONTAL |
                            Gravity.BOTTOM,
                            0,
                            250);
                } else {
                    // Unlike the drugs-icon tap, there is no too-many-drugs check here, so a long
                    // press opens the list even for 100 or more drugs.
                    adapter.atc2MedicsActivity.atcName = CODE;

                    adapter.atc2MedicsActivity.medicsTitleText =
                            adapter.atc2Activity.titleText + "\n" +
                            " \u21aa " + NAME;

                    // The fields are assigned before the Intent is started, and the Intent carries
                    // no extras.
                    animIntent = new Intent (adapter.context,
                                             SearchByATC2showMedics.class);
                    adapter.context.startActivity (animIntent);
                }
                break;

            case 1: // ATC3
                if (NBR.equals ("0")) {
                    TextAndToasts.toast (adapter.context,
                            adapter.noDrugsMessage,
                            Toast.LENGTH_SHORT,
                            Gravity.CENTER_HORIZONTAL |
                            Gravity.BOTTOM,
                            0,
                            250);
                } else {
                    adapter.atc3MedicsActivity.atcName = CODE;

                    adapter.atc3MedicsActivity.medicsTitleText =
                            adapter.atc3Activity.titleText + "\n" +
                            "  \u21aa " + NAME;

                    animIntent = new Intent (adapter.context,
                                             SearchByATC3showMedics.class);
                    adapter.context.startActivity (animIntent);
                }
                break;

            case 2: // ATC4
                if (NBR.equals ("0")) {
                    TextAndToasts.toast (adapter.context,
                            adapter.noDrugsMessage,
                            Toast.LENGTH_SHORT,
                            Gravity.CENTER_HORIZONTAL |
                            Gravity.BOTTOM,
                            0,
                            250);
                } else {
                    // At ATC4 the code goes into parentLabel and the title into title, not the
                    // atcName and medicsTitleText fields used at ATC2 and ATC3.
                    adapter.atc4MedicsActivity.parentLabel = CODE;
                    adapter.atc4MedicsActivity.title = adapter.atc4Activity.title +
                                                       "\n" +
                                                       "   \u21aa " +
                                                       NAME;
                    animIntent = new Intent (adapter.context,
                                             SearchByATC4showMedics.class);
                    adapter.context.startActivity (animIntent);
                }
                break;

            case 3: // ATC5

                if (NBR.equals ("0")) {
                    TextAndToasts.toast (adapter.context,
                            adapter.noDrugsMessage,
                            Toast.LENGTH_SHORT,
                            Gravity.CENTER_HORIZONTAL |
                            Gravity.BOTTOM,
                            0,
                            250);
                } else {

                    adapter.atc5MedicsActivity.atcLabel = CODE;

                    // The indent grows to four spaces at ATC5, and ", " plus DDD is added only
                    // when DDD is not empty.
                    adapter.atc5MedicsActivity.bodyTitle = adapter.atc5Activity.title +
                                                                 "\n" +
                                                                 "    \u21aa " +
                                                                 NAME +
                                                                 (DDD.equals ("")
                                                                  ? ""
                                                                  : ", " + DDD);

                    animIntent = new Intent (adapter.context,
                                             SearchByATC5showMedics.class);
                    adapter.context.startActivity (animIntent);
                }

                break;
        }

        // Returning true consumes the long press, so the row's click listener does not also fire
        // for it.
        return true;
    }
}
