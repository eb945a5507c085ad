/*
 * Launches one of two screens from MainActivity: mode 0 starts DopingGuide, and any other mode
 * starts Interaction_subst. The mode is set once in the constructor, so one instance always opens
 * the same screen.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.doping.DopingGuide;
import com.quatazo.asafargp.interac.Interaction_subst;

/**
 * Starts, from MainActivity, the activity chosen by the mode.
 */
public final class GuideClickListener implements View.OnClickListener
{
	public final int mode;
	public final MainActivity activity;


	public GuideClickListener(MainActivity activity, int mode)
	{
		this.mode = mode;
		this.activity = activity;
	}


	@Override
	public final void onClick(View view)
	{
		switch (mode)
		{
			case 0:
				activity.startActivity(new Intent(activity.activity, DopingGuide.class));
				break;

			default:
				// Every mode except 0 ends up here.
				activity.startActivity(new Intent(activity.activity, Interaction_subst.class));
		}
	}
}
