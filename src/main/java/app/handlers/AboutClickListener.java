/*
 * Launches one of two screens from MainActivity: mode 0 starts AboutAsafar, and any other mode
 * starts SearchByATC1. The mode is fixed when the listener is built, so one instance always opens
 * the same screen.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.quatazo.asafargp.AboutAsafar;
import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.sbatc.SearchByATC1;

/**
 * Starts, from MainActivity, the activity chosen by the mode.
 */
public final class AboutClickListener implements View.OnClickListener
{
	public final int mode;
	public final MainActivity activity;


	public AboutClickListener(MainActivity activity, int mode)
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
				activity.startActivity(new Intent(activity.activity, AboutAsafar.class));
				break;

			// Every mode other than 0 lands here, negative values included.
			default:
				activity.startActivity(new Intent(activity.activity, SearchByATC1.class));
		}
	}
}
