/*
 * Plays two roles depending on what it is built with. As a response listener it holds a MyDocs and
 * a document id, records the server's "mUp" value for that document, and then either starts the
 * next document's check or, after the last one, finishes the whole pass. As an event listener, it
 * passes each event to both held objects, primary first.
 */
package app.mydocs;

import android.content.Context;
import android.database.SQLException;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.mydocs.MyDocs;

import app.events.Event;
import app.events.EventSource;

import app.db.DrugDatabase;
import app.db.PrefsHelper;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateCheckCallback
		implements Response.Listener,
		EventSource.Listener {
	public final Object primary;
	public final Object secondary;

	public UpdateCheckCallback(Object primary, Object secondary) {
		super();
		this.primary = primary;
		this.secondary = secondary;
	}

	@Override
	public final void onResponse(Object response) {
		MyDocs docs = (MyDocs) primary;
		String rxId = (String) secondary;
		JSONObject json = (JSONObject) response;
		try {
			String upToDate = json.getString("mUp");
			DrugDatabase drugDatabase = docs.drugDatabase;
			int index = docs.selectedRcpIndex;
			try {
				// LIKE matches RXID against rxId as a pattern, so any '%' or '_' in the id acts as
				// a wildcard.
				String SQL = "UPDATE RCP_DOWNLOAD SET UPTODATE = ? WHERE RXID LIKE ?";
				drugDatabase.database.execSQL(SQL, new Object[]{upToDate, rxId});
			} catch (SQLException e) {
				// a failed update leaves the stored flag unchanged
			}
			// Documents are checked one at a time: each response advances selectedRcpIndex and
			// starts the next download. A JSONException stops the chain, so the finishing steps
			// below never run.
			if (!(index == MyDocs.rcpDocuments.size() - 1)) {
				docs.selectedRcpIndex += 1;
				docs.downloadRcp();
				return;
			}
			docs.drugDatabase.loadRcpDownloads();
			docs.refreshRcpList();
			Context context = docs.activity;
			// Calendar.MONTH counts from 0, so March reads 2 and is stored as "3" under
			// "checkRCP".
			String month =
					String.valueOf((Calendar.getInstance(
							TimeZone.getDefault())).get(Calendar.MONTH)
							+ 1);
			PrefsHelper.editor = context.getSharedPreferences(
					"lastMonthRCPchecked",
					Context.MODE_PRIVATE).edit();
			PrefsHelper.editor.putString("checkRCP", month);
			PrefsHelper.editor.apply();
			docs.checkUpdatesButton.setVisibility(View.GONE);
			int listSize = MyDocs.rcpDocuments.size();
			int toastLength = 0;
			// Counts the documents whose updateFlag is exactly "n". The count then picks the toast
			// text: one message for 1, a count-prefixed message for more than 1, and another for
			// 0.
			for (int i = 0; i < listSize; i++) {
				if ((MyDocs.rcpDocuments.get(i))
						.updateFlag.equals("n")) {
					toastLength = toastLength + 1;
				}
			}
			String toastText;
			if (toastLength == 1) {
				toastText = context.getString(R.string.myDocs_updateCheck_1_up);
			} else if (toastLength > 1) {
				// The string starts with a space, e.g. 3 gives "3 documents ont une mise à jour
				// disponible".
				toastText = toastLength +
						context.getString(R.string.myDocs_updateCheck_n_up);
			} else {
				toastText = context.getString(R.string.myDocs_updateCheck_0_up);
			}
			Toast.makeText(context, toastText, Toast.LENGTH_LONG).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onEvent(Event error) {
		((EventSource.Listener) primary).onEvent(error);
		((EventSource.Listener) secondary).onEvent(error);
	}
}
