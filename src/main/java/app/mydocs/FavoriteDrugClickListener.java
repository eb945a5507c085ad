package app.mydocs;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.quatazo.asafargp.selnoNia.SelnoNia;

import java.util.List;

/**
 * Opens SelnoNia for the favourite at the position captured when the row was bound.
 */
public final class FavoriteDrugClickListener implements View.OnClickListener {
	public final FavoriteDrugsAdapter adapter;
	public final int position;

	public FavoriteDrugClickListener(FavoriteDrugsAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		FavoriteDrugsAdapter adapter = this.adapter;
		int position = this.position;
		List<FavoriteDrug> items = adapter.items;
		Log.d("MyDocsRVAFav", "Clicked item: " + (items.get(position)).title);
		String drugId = (items.get(position)).id;
		// Drug id and online mode go on the adapter's SelnoNia instance and the referrer on a
		// static field. All are set before the activity starts; the intent carries no extras.
		adapter.selnoNia.defaultDrugId = drugId;
		adapter.selnoNia.isOffline = false;
		Context context = adapter.context;
		Intent intent = new Intent(context, SelnoNia.class);
		SelnoNia.referrer = "Referred from MyDocs";
		context.startActivity(intent);
	}
}
