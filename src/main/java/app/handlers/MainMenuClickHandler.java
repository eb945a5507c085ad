/*
 * Handles two main-menu buttons chosen by kind. Kind 0 opens this app's store page, and any other
 * value opens the database update screen with the pending table flags and dates.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.UpdateDB;

public final class MainMenuClickHandler implements View.OnClickListener {
    public final int kind;
    public final MainActivity target;

    public MainMenuClickHandler(MainActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // getClass is called only for its NullPointerException when target is null.
                target.getClass();
                // The link is playStoreUrl with this app's package name appended. If no app can
                // handle the VIEW intent, a short playStoreProblem toast is shown instead of the
                // exception propagating.
                Uri marketUri = Uri.parse(MainActivity.playStoreUrl + target.getPackageName());
                Intent playworld = new Intent("android.intent.action.VIEW");
                playworld.setData(marketUri);
                try {
                    target.startActivity(playworld);
                }
                catch (ActivityNotFoundException anfe) {
                    Toast.makeText(target.activity, MainActivity.playStoreProblem, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default : {
                target.getClass();
                Intent updateDB = new Intent(target.activity, UpdateDB.class);
                target.startActivity(updateDB);
                // The statics are set after startActivity. This still reaches UpdateDB because
                // startActivity only queues the launch, and the new activity is created after this
                // click handler returns.
                UpdateDB.pendingFlags = MainActivity.tableUpdateFlags;
                UpdateDB.pendingDates = MainActivity.tableUpdateDates;
                break;
            }
        }
    }
}
