/*
 * Launches one of two screens from MainActivity: mode 0 starts MyDocs, and any other mode starts
 * SBName. The mode is fixed when the listener is built, so one instance always opens the same
 * screen.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.mydocs.MyDocs;
import com.quatazo.asafargp.sbname.SBName;

/**
 * Starts, from MainActivity, the activity chosen by the mode.
 */
public final class DocsNavClickListener implements View.OnClickListener
{
	public final int mode;
	public final MainActivity activity;


	public DocsNavClickListener(MainActivity activity, int mode)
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
				activity.startActivity(new Intent(activity.activity, MyDocs.class));
				break;

			default:
				// Reached for every mode except 0, negative values included.
				activity.startActivity(new Intent(activity.activity, SBName.class));
		}
	}
}
