/*
 * Receives a JSON array of table-update flags and stores them in MainActivity's static list. The
 * flags decide whether the database update prompt is shown. Errors go to an HTTP status dialog or
 * to the log.
 */
package app.handlers;

import android.util.Log;
import android.view.View;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatazo.asafargp.MainActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import app.listeners.HttpErrorDialogs;

public final class SearchListCallback implements Response.ErrorListener, Response.Listener
{
	public final MainActivity activity;

	@Override
	public final void onResponse(Object response)
	{
		JSONArray DCIList = (JSONArray) response;
		MainActivity.dataLoaded = true;
		final ArrayList<String> al = MainActivity.tableUpdateFlags;
		// dataLoaded is set before parsing, so it stays true even if parsing fails. Clearing the
		// list keeps flags from piling up across calls.
		al.clear();
		try
		{
			for (int i = 0; i < DCIList.length(); i++)
			{
				al.add(DCIList.getString(i));
			}
			// Any "n" flag marks this as not a first run and shows the update prompt. An empty
			// array, or one without "n", sets firstRun to true.
			if (al.contains("n"))
			{
				MainActivity.firstRun = false;
				activity.mainActivityUpdateDbPrompt.setVisibility(View.VISIBLE);
			} else
			{
				MainActivity.firstRun = true;
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void onErrorResponse(VolleyError error)
	{
		final String eObj;
		final NetworkResponse npayload;

		npayload = error.networkResponse;
		if (npayload != null && npayload.data != null)
		{
			HttpErrorDialogs.showHttpError(activity.activity, npayload.statusCode);
		} else
		{
			eObj = error.toString();
			Log.d("Erreur :", eObj);
		}
	}

	public SearchListCallback(MainActivity activity_)
	{
		activity = activity_;
	}
}
