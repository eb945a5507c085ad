/*
 * Shared Volley error listener and scroll listener for several activities, where the mode decides
 * what type the owner is cast to. On a request error, mode 0 treats the owner as MainActivity,
 * mode 2 as Interaction_subst and any other mode as SearchByFCPResult. In each case an error that
 * carries response data shows an HTTP status dialog, and one without data is only logged. On
 * scroll the owner is always cast to CimChapter, so the scroll role must only be registered with a
 * CimChapter owner.
 */
package app.handlers;

import android.util.Log;

import androidx.core.widget.NestedScrollView;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.cim.CimChapter;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.sbfcp.SearchByFCPResult;

import app.listeners.HttpErrorDialogs;

/**
 * Manages request errors and scrolling behavior.
 */
public final class ActivityCallbackListener implements Response.ErrorListener, NestedScrollView.OnScrollChangeListener
{
	/** The activity to which this callback belongs */
	public final androidx.appcompat.app.AppCompatActivity owner;

	public final int mode;

	public ActivityCallbackListener(androidx.appcompat.app.AppCompatActivity owner, int id)
	{
		mode = id;
		this.owner = owner;
	}

	@Override
	public final void onErrorResponse(VolleyError err)
	{
		switch (mode)
		{
			case 0:
				// The cast throws ClassCastException if the owner passed with mode 0 is not a
				// MainActivity.
				MainActivity a = (MainActivity) owner;
				NetworkResponse pay = err.networkResponse;

				// An error with no network response, or a response with no body, has no status
				// code to show, so it gets only a debug log line.
				if (pay != null && pay.data != null)
				{
					a.apiClient.getClass();
					HttpErrorDialogs.showHttpError(a.activity, pay.statusCode);
				}

				else
				{
					Log.d("Erreur :", err.toString());
				}
				break;

			case 2:
				Interaction_subst i = (Interaction_subst) owner;
				NetworkResponse p = err.networkResponse;

				if (p != null && p.data != null)
				{
					i.volleyQueue.getClass();
					HttpErrorDialogs.showHttpError(i.activity, p.statusCode);
				}

				else
				{
					Log.d("Erreur :", err.toString());
				}
				break;

			default:
				SearchByFCPResult r = (SearchByFCPResult) owner;
				NetworkResponse payload = err.networkResponse;

				if (payload != null && payload.data != null)
				{
					r.progressHelper.getClass();
					HttpErrorDialogs.showHttpError(r.self, payload.statusCode);
				}

				else
				{
					Log.d("Erreur :", err.toString());
				}
		}
	}

	@Override
	public final void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
	{
		CimChapter cimActivity = (CimChapter) owner;

		// Any scroll position other than the very top hides the keyboard; returning to zero leaves
		// it as it is.
		if (scrollY != 0)
		{
			cimActivity.hideKeyboard();
		}
	}
}
