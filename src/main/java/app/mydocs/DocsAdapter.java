/*
 * Binds the saved documents to RecyclerView rows. onBindViewHolder fills three text lines and the
 * outdated marker from one RcpDownloadItem, then attaches listeners that carry this adapter and
 * the row position. The constructor replaces the static items, so the adapter created last decides
 * what every listener reads.
 */
package app.mydocs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.mydocs.MyDocs;

import app.drug.view.RowClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the saved documents (RCP_DOWNLOAD). A row opens the saved document; its refresh icon
 * downloads the document again. items is static and read by the click listeners.
 */
public final class DocsAdapter extends RecyclerView.Adapter<DocsAdapter.DocViewHolder> {

	/**
	 * Shared by all instances and written by the constructor; click listeners look up their row
	 * here by position.
	 */
	public static List<RcpDownloadItem> items;
	public final Context context;
	public final LayoutInflater inflater;

	public DocsAdapter(MyDocs context, ArrayList<RcpDownloadItem> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		DocsAdapter.items = items;
	}

	@Override
	public final int getItemCount() {
		// The count comes only from the static list, so an empty list shows no rows.
		return items.size();
	}

	@Override
	public final DocViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new DocViewHolder(inflater.inflate(R.layout.activity_my_docs_rcp_recycler_item, parent, false));
	}

	@Override
	public final void onBindViewHolder(DocViewHolder holder, int position) {
		RcpDownloadItem item = items.get(position);
		holder.titleView.setText(item.drugName);
		// For example, composition "Paracetamol" and dose "500 mg" show as "Paracetamol, 500 mg".
		// The tail line joins the dosage form and the presentation (valueEight) with " - ".
		holder.bodyView.setText(item.composition + ", " + item.dose);
		holder.tailView.setText(item.dosageForm + " - " + item.valueEight);
		// "n" is stored by the update check for a document that has a newer version.
		holder.outdatedView.setVisibility("n".equals(item.updateFlag) ? View.VISIBLE : View.GONE);
		// New listeners are made on every bind, so each one holds the position this recycled
		// holder now shows.
		holder.layout.setOnClickListener(new RcpItemClickListener(this, position));
		// The refresh icon gets RowClickListener with kind 1, separate from the
		// RcpItemClickListener on the row itself.
		holder.refreshButton.setOnClickListener(new RowClickListener(this, position, 1));
	}

	public static final class DocViewHolder extends RecyclerView.ViewHolder {
		public final LinearLayout layout;
		public final TextView titleView;
		public final TextView bodyView;
		public final TextView tailView;
		public final TextView outdatedView;
		public final ImageView refreshButton;

		/**
		 * Each view is looked up once, when the holder is created, so binding only sets text,
		 * visibility and listeners.
		 */
		public DocViewHolder(View view) {
			super(view);
			layout = view.findViewById(R.id.RCPparent_layout);
			titleView = view.findViewById(R.id.tVRCPrVitemTitle);
			bodyView = view.findViewById(R.id.tVRCPrVitemBody);
			tailView = view.findViewById(R.id.tVRCPrVitemTail);
			outdatedView = view.findViewById(R.id.tVRCPrVitemOutdated);
			refreshButton = view.findViewById(R.id.iVRCPrVitemRefresh);
		}
	}
}
