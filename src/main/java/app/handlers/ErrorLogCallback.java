/*
 * Volley error listener for UpdateDB requests. All three modes behave the same way: an error
 * carrying a response body shows the HTTP status dialog on db.self, and an error without one is
 * only written to the debug log. The mode only selects which identical branch runs, and any value
 * other than 0 or 1 takes the last branch.
 */
package app.handlers;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quatazo.asafargp.UpdateDB;

import app.listeners.HttpErrorDialogs;

public final class ErrorLogCallback implements Response.ErrorListener
{
	/** The initiating activity, used for showing errors. */
	public final UpdateDB db;

	public final int mode;

	public ErrorLogCallback(UpdateDB db, int id)
	{
		mode = id;
		this.db = db;
	}


	@Override
	public final void onErrorResponse(VolleyError err)
	{
		switch (mode)
		{
			case 0:
				NetworkResponse pay = err.networkResponse;

				if (pay != null && pay.data != null)
				{
					// Throws NullPointerException if httpErrorDialogs is null, before any dialog is
					// shown.
					db.httpErrorDialogs.getClass();
					HttpErrorDialogs.showHttpError(db.self, pay.statusCode);
				}

				else
				{
					// A null response or body leaves no status code to report, so the user sees
					// nothing.
					Log.d("Erreur :", err.toString());
				}
				break;

			case 1:
				NetworkResponse pay_ = err.networkResponse;

				if (pay_ != null && pay_.data != null)
				{
					db.httpErrorDialogs.getClass();
					HttpErrorDialogs.showHttpError(db.self, pay_.statusCode);
				}

				else
				{
					Log.d("Erreur :", err.toString());
				}
				break;

			case 2:
			default:
				NetworkResponse pay__ = err.networkResponse;

				if (pay__ != null && pay__.data != null)
				{
					db.httpErrorDialogs.getClass();
					HttpErrorDialogs.showHttpError(db.self, pay__.statusCode);
				}

				else
				{
					Log.d("Erreur :", err.toString());
				}
		}
	}
}
