/*
 * Launches one of two screens from MainActivity: mode 0 starts SearchByFCP, and any other mode
 * starts MYA. The mode is fixed when the listener is built, so one instance always opens the same
 * screen.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.mya.MYA;
import com.quatazo.asafargp.sbfcp.SearchByFCP;

/**
 * Starts, from MainActivity, the activity chosen by the mode.
 */
public final class SearchMenuClickListener implements View.OnClickListener
{
	public final int mode;
	public final MainActivity activity;


	public SearchMenuClickListener(MainActivity activity, int mode)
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
				activity.startActivity(new Intent(activity.activity, SearchByFCP.class));
				break;

			default:
				// Reached for every mode except 0.
				activity.startActivity(new Intent(activity.activity, MYA.class));
		}
	}
}
