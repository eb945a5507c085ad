package app.druglist;

import androidx.appcompat.app.AppCompatActivity;

import com.quatazo.asafargp.sbctp.SearchByCTP2showMedics;
import com.quatazo.asafargp.sbctp.SearchByCTP7showMedics;
import com.quatazo.offline.OfflineLite;

/**
 * R u n n a b l e
 * loads the CTP drugs of the selected level, or runs the OfflineLite task
 */
@SuppressWarnings("Duplicates")
public final class CtpRunnable implements Runnable {
    public final int selector;
    public final AppCompatActivity activity;

    public CtpRunnable(final AppCompatActivity activity, final int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The selector fixes the activity type: 0 needs SearchByCTP2showMedics, 1 needs
        // SearchByCTP7showMedics, and anything else needs OfflineLite; a mismatch throws
        // ClassCastException.
        switch (selector) {
            // titleSuffix is read through the class, so it is static; the code written via
            // adapter.ctp2Medics lands here.
            case 0: {                            //   C T P 2   //
                ((SearchByCTP2showMedics) activity).dbAdapter.loadCtpDrugs(SearchByCTP2showMedics.titleSuffix, 2);
                break;
            }
            // searchLabel is also static, so it holds the code written via adapter.ctp7Medics.
            case 1: {                            //   C T P 7   //
                ((SearchByCTP7showMedics) activity).dbAdapter.loadCtpDrugs(SearchByCTP7showMedics.searchLabel, 7);
                break;
            }
            default: {
                ((OfflineLite) activity).hideKeyboard();
                break;
            }
        }
    }
}
