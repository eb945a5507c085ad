/*
 * Click handler for MainActivity: mode 0 offers to share plain text built from MainActivity's
 * share subject and message constants, and any other mode starts CimChapter.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.cim.CimChapter;

/**
 * Shares the app as plain text, or starts CimChapter, depending on the mode.
 */
public final class ShareClickListener implements View.OnClickListener
{
	public final int mode;
	public final MainActivity activity;


	public ShareClickListener(MainActivity activity, int mode)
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
				Intent intent = new Intent("android.intent.action.SEND");
				intent.setType("text/plain");
				intent.putExtra("android.intent.extra.SUBJECT", MainActivity.playStoreShareTitle);
				intent.putExtra("android.intent.extra.TEXT", MainActivity.playStoreShareMessage);
				// createChooser makes the system show its picker, titled with playStoreShareVia,
				// on every click, rather than going straight to a default app.
				activity.startActivity(Intent.createChooser(intent, MainActivity.playStoreShareVia));
				break;

			default:
				activity.startActivity(new Intent(activity.activity, CimChapter.class));
		}
	}
}
