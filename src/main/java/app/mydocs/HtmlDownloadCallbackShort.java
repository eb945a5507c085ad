/*
 * Does the same work as the long-delay download callback: it reads "mHtml" and "mDate", saves them
 * with the eight captured strings through DrugDatabase, and refreshes the screen. The difference
 * is that the refresh is rescheduled 50 ms after each response.
 */
package app.mydocs;

import android.os.Handler;

import com.android.volley.Response;
import com.quatazo.asafargp.mydocs.MyDocs;

import org.json.JSONException;
import org.json.JSONObject;

public final class HtmlDownloadCallbackShort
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

	public HtmlDownloadCallbackShort(MyDocs docs,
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
		String valOne = valueOne;
		String valTwo = valueTwo;
		String valThree = valueThree;
		String valFour = valueFour;
		String valFive = valueFive;
		String valSix = valueSix;
		String valSeven = valueSeven;
		String valEight = valueEight;
		JSONObject json = (JSONObject) response;
		try {
			// If either key is missing, the JSONException path skips both the save and the
			// refresh.
			String html = json.getString("mHtml");
			String date = json.getString("mDate");
			docs.drugDatabase.saveRcpDownload(
					valOne, valTwo, valThree, valFour,
					valFive, valSix, valSeven,
					valEight, html, date
			);
			Handler handler = docs.handler;
			Runnable refreshRunnable = docs.refreshRunnable;
			// Removing the callback first means only one refresh is pending at a time. Each new
			// response within 50 ms pushes that refresh back.
			handler.removeCallbacks(refreshRunnable);
			handler.postDelayed(refreshRunnable, (long) 50);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
