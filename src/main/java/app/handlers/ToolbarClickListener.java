/*
 * Click listener whose type picks the action: 0 scrolls the main screen to the bottom, 1 opens
 * NewToMarket, and any other value opens SearchByDCI.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.newToMarket.NewToMarket;
import com.quatazo.asafargp.sbdci.SearchByDCI;


import app.db.PrefsHelper;

public final class ToolbarClickListener implements View.OnClickListener
{
    public final int type;
    public final MainActivity activity;

    public ToolbarClickListener(MainActivity paramActivity, int type_)
    {
        type = type_;
        activity = paramActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // AUTOSCROLL FUNCTION
                // scroll down and remember that the auto-scroll was used
                activity.scrollView.fullScroll(View.FOCUS_DOWN);
                // Storing "y" records that the auto-scroll was used, and the arrow image is then
                // hidden.
                PrefsHelper.editor = activity.activity.getSharedPreferences("autoscroll_main_executed", Context.MODE_PRIVATE).edit();
                PrefsHelper.editor.putString("mAutoscrollMain", "y");
                PrefsHelper.editor.apply();
                activity.goDown_Img.setVisibility(View.GONE);

                break;
            case 1:
                // NEW OPTION
                activity.startActivity(new Intent(activity.activity, NewToMarket.class));
                break;
            // Every type other than 0 and 1 lands here, so an unexpected value opens the DCI
            // search.
            default:
                // SEARCH BY DCI FUNCTION
                activity.startActivity(new Intent(activity.activity, SearchByDCI.class));
                break;
        }
    }
}
