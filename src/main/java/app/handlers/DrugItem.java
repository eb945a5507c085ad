/*
 * Runs one deferred action on a screen, chosen by kind when it is built. Kind 1 hides the
 * CimChapter keyboard and 0 calls MainActivity.loadStatus. Kind 2 reveals the back button, 3
 * starts a MyDocs download and 4 reloads ATC drugs. Any other kind runs an OfflineLite search. The
 * target must be an instance of the class its kind expects, or the cast throws ClassCastException
 * when run() executes.
 */
package app.handlers;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.cim.CimChapter;
import com.quatazo.asafargp.interac.Interaction_subst_list;
import com.quatazo.asafargp.mydocs.MyDocs;
import com.quatazo.asafargp.sbatc.SearchByATC2showMedics;
import com.quatazo.offline.OfflineLite;

public final class DrugItem implements Runnable {

    public final int kind;
    public final AppCompatActivity target;

    public DrugItem(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {

            case 1:
                ((CimChapter) target).hideKeyboard();
                break;

            case 0:
                MainActivity instance = (MainActivity) target;
                {
                    instance.loadStatus();
                }
                break;

            case 2:
                Interaction_subst_list instance_20 = (Interaction_subst_list) target;
                {
                    // The button is made visible before fabOpenAnimation starts, so the animation
                    // plays on a visible view.
                    instance_20.backButton.setVisibility(View.VISIBLE);
                    instance_20.backButton.startAnimation(instance_20.fabOpenAnimation);
                }
                break;

            case 3:
                MyDocs instance_30 = (MyDocs) target;
                {
                    instance_30.downloadRcp();
                }
                 break;

            case 4:
                SearchByATC2showMedics instance_40 = (SearchByATC2showMedics) target;
                {
                    // atcName is static, so the reload uses whichever ATC name was last set on
                    // SearchByATC2showMedics, not one held by this instance.
                    instance_40.dbAdapter.loadAtcDrugs(SearchByATC2showMedics.atcName, 2);
                }
                break;

            default:
                OfflineLite instance_2 = (OfflineLite) target;
                {
                    instance_2.searchByText("2");
                }
        }
    }
}
