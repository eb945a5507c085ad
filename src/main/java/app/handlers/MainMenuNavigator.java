/*
 * Handles two main-menu entries. Kind 0 opens SearchByCTP1 and any other value opens GPD, each
 * with an Intent built on target's activity field and started from target.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.gpd.GPD;
import com.quatazo.asafargp.sbctp.SearchByCTP1;

public final class MainMenuNavigator implements View.OnClickListener {
    public final int kind;
    public final MainActivity target;

    public MainMenuNavigator(MainActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 : {
                // getClass only forces a NullPointerException here if target is null.
                target.getClass();
                Intent ctp = new Intent(target.activity, SearchByCTP1.class);
                target.startActivity(ctp);
                break;
            }
            default: {
                target.getClass();
                Intent info = new Intent(target.activity, GPD.class);
                target.startActivity(info);
                break;
            }
        }
    }
}
