/*
 * A runnable whose kind 2 loads the drug list of a CTP class at level 5. The class name comes from
 * a static field of the level-5 screen; any other kind does nothing.
 */
package androidx.activity;

import com.quatazo.asafargp.sbctp.SearchByCTP5showMedics;

import app.db.DrugDatabase;

/**
 * R8-merged runnable of the app: kind picks the action and the class of the target.
 * Kind 2: loads the drugs of SearchByCTP5showMedics' CTP class.
 */
public final class b_2 implements Runnable {

    public final int kind;
    public final Object target;

    public b_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                // The static ctpName is read when run() executes, not when the runnable was
                // created, so the latest selection is used.
                DrugDatabase.loadCtpDrugs(SearchByCTP5showMedics.ctpName, 5);
                break;
            default:
                break;
        }
    }
}
