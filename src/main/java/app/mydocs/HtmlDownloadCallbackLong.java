/*
 * Handles a successful JSON response for one document download. It reads the "mHtml" and "mDate"
 * fields and saves them, along with the eight captured strings, through the screen's DrugDatabase.
 * It then schedules the screen's refresh runnable to run 150 ms later.
 */
package app.mydocs;

import android.os.Handler;

import com.android.volley.Response;
import com.quatazo.asafargp.mydocs.MyDocs;

import org.json.JSONException;
import org.json.JSONObject;

public final class HtmlDownloadCallbackLong
		implements Response.Listener {
	public final MyDocs docs;
	public final String valueOne;
	public final String valueTwo;
	public final String valueThree;
	public final String valueFour;
	public final String valueFive;
	public final String valueSix;
	public final String valueSeven;
	public final String valueEight;

	public HtmlDownloadCallbackLong(MyDocs docs,
			String valOne, String valTwo, String valThree, String valFour,
			String valFive, String valSix, String valSeven, String valEight) {
		super();
		this.docs = docs;
		this.valueOne = valOne;
		this.valueTwo = valTwo;
		this.valueThree = valThree;
		this.valueFour = valFour;
		this.valueFive = valFive;
		this.valueSix = valSix;
		this.valueSeven = valSeven;
		this.valueEight = valEight;
	}

	@Override
	public final void onResponse(Object response) {
		JSONObject json;
		String valTwo;
		String valThree;
		String valFour;
		String valFive;
		String valSix;
		String valSeven;
		String valEight;
		String valOne = valueOne;
		valTwo = valueTwo;
		valThree = valueThree;
		valFour = valueFour;
		valFive = valueFive;
		valSix = valueSix;
		valSeven = valueSeven;
		valEight = valueEight;
		json = (JSONObject) response;
		try {
			// If either key is missing, a JSONException skips both the save and the refresh, and
			// the error is only printed.
			String html = json.getString("mHtml");
			String date = json.getString("mDate");
			docs.drugDatabase.saveRcpDownload(
					valOne, valTwo, valThree, valFour,
					valFive, valSix, valSeven,
					valEight, html, date
			);
			Handler handler = docs.handler;
			Runnable refreshRunnable = docs.refreshRunnable;
			// The pending refresh is removed before reposting, so responses that arrive within 150
			// ms of each other lead to a single refresh after the last one.
			handler.removeCallbacks(refreshRunnable);
			handler.postDelayed(refreshRunnable, (long) 150);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
