/*
 * A runnable that switches on kind. Kind 2 loads the drugs under an ATC level-4 code taken from a
 * static label. Kind 3 closes SearchByDCI's keyboard. Kind 4 runs OfflineLite's substance search
 * with "2". Any other kind does nothing.
 */
package androidx.emoji2.text;

import com.quatazo.asafargp.sbatc.SearchByATC4showMedics;
import com.quatazo.asafargp.sbdci.SearchByDCI;
import com.quatazo.offline.OfflineLite;

import app.db.DrugDatabase;

/**
 * R8-merged runnable of the app: kind picks the action and the class of the target.
 * Kind 2: loads the drugs of SearchByATC4showMedics' ATC4 code. Kind 3: SearchByDCI closes the
 * keyboard. Kind 4: OfflineLite's combined-substance search.
 */
public final class m_2 implements Runnable {

    public final int kind;
    public final Object target;

    public m_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                // The static parentLabel is read when run() executes, not when the runnable was
                // built.
                DrugDatabase.loadAtcDrugs(SearchByATC4showMedics.parentLabel, 4);
                break;
            case 3:
                ((SearchByDCI) target).hideKeyboard();
                break;
            case 4:
                ((OfflineLite) target).searchBySubst("2");
                break;
            default:
                break;
        }
    }
}
