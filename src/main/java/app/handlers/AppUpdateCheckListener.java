/*
 * Handles the update-check response. It copies the store version, update title and update text
 * into static MainActivity fields, and saves the kill-before text to preferences. If the store
 * version is newer than this build, it shows the update message, unless the user chose to hide it.
 * A missing key stops the handler before anything is saved or shown.
 */
package app.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.android.volley.Response;
import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.db.PrefsHelper;

public final class AppUpdateCheckListener implements Response.Listener
{
	public final MainActivity activity;

	@Override
	public final void onResponse(Object object)
	{
		JSONObject response = (JSONObject) object;
		final String killBeforeText;

		// All four keys must be present. A JSONException returns early, but fields assigned before
		// the missing key keep their new values.
		try
		{
			MainActivity.storeVersion = response.getString(MainActivity.aboutAppStoreVersion);
			MainActivity.updateMessageTitle = response.getString(MainActivity.updateTitle);
			MainActivity.updateMessageText = response.getString(MainActivity.updateText);
			killBeforeText = response.getString(MainActivity.killBeforeText);
		} catch (JSONException e)
		{
			e.printStackTrace();
			return;
		}

		final Context activityIba = activity.activity;
		PrefsHelper.editor = activityIba.getSharedPreferences("kill_before", Context.MODE_PRIVATE).edit();
		PrefsHelper.editor.putString("mKill", killBeforeText);
		PrefsHelper.editor.apply();

		// version code of this build
		final int appVersionVar = 44;
		int newAppVersion;
		try
		{
			newAppVersion = Integer.parseInt(MainActivity.storeVersion);
		} catch (NumberFormatException e)
		{
			e.printStackTrace();
			// A non-numeric store version becomes 0, which is below 44, so no prompt appears.
			newAppVersion = 0;
		}

		// Example: a store version of "45" gives 44 < 45, so the prompt shows; "44" does not.
		if (appVersionVar < newAppVersion)
		{
			final SharedPreferences hideAppUpdate = activityIba.getSharedPreferences("hide_update_app", Context.MODE_PRIVATE);
			// Only the stored string "1" hides the prompt. A missing key defaults to "", so the
			// prompt shows.
			if (!hideAppUpdate.getString("mHideAppUpdate", "").equals("1"))
			{
				activity.driven.setText(MainActivity.updateMessageTitle);
				activity.msgText.setText(MainActivity.updateMessageText);
				activity.msgContainer.setVisibility(View.VISIBLE);
				activity.scrollView.setVisibility(View.GONE);
				activity.goDown_Img.setVisibility(View.GONE);
				// Any language other than fr, en or ar leaves the button and "later" texts
				// unchanged.
				switch (activity.language)
				{
					case "fr":
						activity.msgBttnUpd.setText(activity.getResources().getString(R.string.appUpdateButton));
						activity.msgTextUpd.setText(activity.getResources().getString(R.string.appUpdateLater));
						break;
					case "en":
						activity.msgBttnUpd.setText(activity.getResources().getString(R.string.appUpdateButton_en));
						activity.msgTextUpd.setText(activity.getResources().getString(R.string.appUpdateLater_en));
						break;
					case "ar":
						activity.msgBttnUpd.setText(activity.getResources().getString(R.string.appUpdateButton_ar));
						activity.msgTextUpd.setText(activity.getResources().getString(R.string.appUpdateLater_ar));
						break;
				}
			}
		}
	}

	public AppUpdateCheckListener(MainActivity activity_)
	{
		activity = activity_;
	}
}
