/*
 * Shows a short toast explaining the princeps or generic badge of one drug row. On click it reads
 * that row's nature from DrugListAdapter's static items by the stored position. It maps "1" and
 * "2" to explanation strings and any other value to an empty text. It then shows the text through
 * the adapter's context at the bottom center.
 */
package app.search.adapters;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.quatazo.asafargp.R;
import com.google.android.gms.internal.ads.TextAndToasts;

public final class ExplainClickListener implements View.OnClickListener {
	
	public final DrugListAdapter adapter;
	public final int position;
	public final Resources resources;

	public ExplainClickListener(@NonNull final DrugListAdapter adapter, final int position, @NonNull final Resources resources) {
		this.adapter = adapter;
		this.position = position;
		this.resources = resources;
	}

	@Override
	public final void onClick(@NonNull final View view) {
		final String disco;
		
		switch(DrugListAdapter.items.get(position).nature) {
			default : disco = ""; break;
			case "1": disco = resources.getString(R.string.explain_princeps); break;
			case "2": disco = resources.getString(R.string.explain_generique); break;
		}
		
		TextAndToasts.toast(adapter.context, disco, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
	}
}
