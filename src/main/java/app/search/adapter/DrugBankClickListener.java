/*
 * Handles taps on the drug-bank screen, choosing the behaviour from the action value given at
 * construction. Action 0 shows a long toast with the identifier explanation. Any other value
 * writes the static ATC code into the screen's medics search object and builds a title from the
 * ATC search title, the static DCI name and, when it is not empty, the drug title. It then starts
 * SearchByATC5showMedics.
 */
package app.search.adapter;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.sbatc.SearchByATC5showDrugBank;
import com.quatazo.asafargp.sbatc.SearchByATC5showMedics;

public final class DrugBankClickListener
        implements View.OnClickListener
{

    public final SearchByATC5showDrugBank activity;
    public final int action; // 0: UNII info, otherwise: medics list

    public DrugBankClickListener (final SearchByATC5showDrugBank activity,
                                  final int action)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override public void onClick (final View clickedIcon)
    {
        switch (action) {
            case 0: {
                // Show a Toast message with the explanation of "Unique Ingredient Identifier".
                final Toast toastONE = Toast.makeText (activity.activity,
                                                       activity.activity.getResources ()
                                                                        .getString (R.string.explain_unii),
                                                       Toast.LENGTH_LONG);
                // A bottom-centre toast raised 150 pixels, lower than the 250 used on the ATC
                // list.
                toastONE.setGravity (Gravity.CENTER_HORIZONTAL |
                                     Gravity.BOTTOM,
                                     0,
                                     150);
                toastONE.show ();
                break;
            }

            // default sits before case 1 with no break, so any action other than 0 falls through
            // into the medics branch.
            default:

            case 1: {
                // Open the medics list for this entry's ATC code.

                final String CODE_XATC = SearchByATC5showDrugBank.atcCode;

                // The code and title are set before startActivity. Example: title "T", dciName "N"
                // and an empty drugTitle give "T\n    ↪ N"; a drugTitle of "X" gives "T\n    ↪ N,
                // X".
                activity.medicsSearch.atcLabel = CODE_XATC;

                String drugBankDetailsText = activity.atcSearch.title;

                activity.medicsSearch.bodyTitle = drugBankDetailsText +
                                                        "\n"
                                                        +
                                                        "    \u21aa " + SearchByATC5showDrugBank.dciName +
                                                        (SearchByATC5showDrugBank.drugTitle.equals ("")
                                                         ? ""
                                                         : ", " + SearchByATC5showDrugBank.drugTitle);

                activity.activity.startActivity (new Intent (activity.activity,
                                                             SearchByATC5showMedics.class));
            }
        }
    }
}
