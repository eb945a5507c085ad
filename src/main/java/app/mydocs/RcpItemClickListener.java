/*
 * Handles a tap on a downloaded document row. It reads the item at the position fixed when the row
 * was bound, passes six of its fields on, and starts the offline viewer with a plain intent.
 */
package app.mydocs;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.quatazo.asafargp.brariDor.BrariDorOffline;

import java.util.List;

/**
 * Opens BrariDorOffline for the document at the bound position, handing its fields over through
 * static fields of BrariDorOffline.
 */
public final class RcpItemClickListener implements View.OnClickListener {
	public final DocsAdapter adapter;
	public final int position;

	public RcpItemClickListener(DocsAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		DocsAdapter adapter = this.adapter;
		// items is static on DocsAdapter, so all adapter instances share one list. The stored
		// position must still be within that list when the tap arrives, or get throws.
		List<RcpDownloadItem> items = DocsAdapter.items;
		int position = this.position;
		Log.d("MyDocsRVARCP", "Clicked item: " + (items.get(position)).drugName);
		String drugId = (DocsAdapter.items.get(position)).drugId;
		String groupState = (DocsAdapter.items.get(position)).groupState;
		String drugName = (DocsAdapter.items.get(position)).drugName;
		String composition = (DocsAdapter.items.get(position)).composition;
		String dose = (DocsAdapter.items.get(position)).dose;
		String dosageForm = (DocsAdapter.items.get(position)).dosageForm;
		String htmlRCP = (DocsAdapter.items.get(position)).htmlRcp;
		// All six fields are assigned before startActivity, so the activity it starts sees this
		// item's values and not those of the previous tap.
		BrariDorOffline.groupState = groupState;
		BrariDorOffline.drugId = drugId;
		BrariDorOffline.drugName = drugName;
		BrariDorOffline.composition = composition;
		BrariDorOffline.dose = dose;
		BrariDorOffline.dosageForm = dosageForm;
		Context context = adapter.context;
		context.startActivity(new Intent(context, BrariDorOffline.class));
	}
}
