/*
 * Click handler for MainActivity: mode 0 opens the app's own listing in the Play Store app, and
 * any other mode starts SearchByLabo.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.sblabo.SearchByLabo;

/**
 * Opens the app's store page, or starts SearchByLabo, depending on the mode.
 */
public final class RateAppClickListener implements View.OnClickListener
{
	public final int mode;
	public final MainActivity activity;


	public RateAppClickListener(MainActivity activity, int mode)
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
				// The listing address is MainActivity.playStoreUrl followed by the running package
				// name, so it always points at the installed package.
				Uri uri = Uri.parse(MainActivity.playStoreUrl + activity.getPackageName());
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setData(uri);
				// Pinning the intent to the store package makes startActivity throw
				// ActivityNotFoundException when that app is absent, and the catch turns this into
				// a short toast instead of a crash.
				intent.setPackage("com.android.vending");

				try
				{
					activity.startActivity(intent);
				}

				catch (ActivityNotFoundException e)
				{
					Toast.makeText(activity.activity, MainActivity.playStoreProblem, Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				activity.startActivity(new Intent(activity.activity, SearchByLabo.class));
		}
	}
}
