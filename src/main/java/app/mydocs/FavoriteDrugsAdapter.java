/*
 * Adapts a caller-owned list of favourite drugs to a RecyclerView and also supplies letter
 * sections for fast scrolling. Each bind fills a row's title, body and tail views and attaches two
 * listeners fixed to that position: FavoriteDrugClickListener on the row, and
 * ItemActionClickListener with action 0 on the delete icon. getSections rebuilds sectionPositions
 * each time it runs, and getPositionForSection reads that list, so the two must be called in that
 * order.
 */
package app.mydocs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.mydocs.MyDocs;

import text.StringJoiner2;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteDrugsAdapter extends
		RecyclerView.Adapter implements SectionIndexer {
	public final List<FavoriteDrug> items;
	public final Context context;
	public final LayoutInflater inflater;
	public ArrayList<Integer> sectionPositions;
	/**
	 * FavoriteDrugClickListener writes the tapped drug's id and online mode onto this instance
	 * before it starts SelnoNia.
	 */
	public final SelnoNia selnoNia = new SelnoNia();

	/**
	 * The list is stored, not copied, so later changes to it show up in getItemCount() and binding.
	 */
	public FavoriteDrugsAdapter(MyDocs context, ArrayList items) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.activity_my_docs_fav_recycler_item, parent, false);
		return new FavoriteDrugViewHolder(view);
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder1, int position) {
		String title;
		String tail;
		FavoriteDrugViewHolder h = (FavoriteDrugViewHolder) holder1;
		title = (items.get(position)).title;
		String body = (items.get(position)).body;
		String subtitle = (items.get(position)).subtitle;
		tail = (items.get(position)).tail;
		// The subtitle is shown only when both parts are non-empty, joined through StringJoiner2
		// with ", " between them. A body of "500 mg" with an empty subtitle shows "500 mg" alone.
		// An empty body hides the body view, even when a subtitle is set.
		if (!body.equals("")
				&&
				!subtitle.equals("")
		) {
			body = StringJoiner2.join(
					body, ", ", subtitle
			);
		} else if (body.equals("")) {
			body = "";
		}
		h.titleView.setText(title);
		if (body.equals("")) {
			h.bodyView.setVisibility(View.GONE);
		} else {
			h.bodyView.setVisibility(View.VISIBLE);
			h.bodyView.setText(body);
		}
		h.tailView.setText(tail);
		// Both listeners keep the position passed to this bind, so after a removal the rows must
		// be rebound through notify calls, or taps act on the wrong item.
		h.layout.setOnClickListener(new FavoriteDrugClickListener(
				this,
				position
		));
		h.deleteButton.setOnClickListener(
				new ItemActionClickListener(this, position, 0));
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final int getPositionForSection(int i) {
		// sectionPositions is null until getSections has run, and i must be below the number of
		// sections it returned.
		return sectionPositions.get(i);
	}

	@Override
	public final int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public final Object[] getSections() {
		ArrayList sectionsList = new ArrayList();
		sectionPositions = new ArrayList();
		int listSize = items.size();
		for (int i = 0; i < listSize; i++) {
			// Each title needs at least one character, or charAt(0) throws. É, È and Ê are folded
			// into "E" so they share one section.
			String section = String.valueOf((items.get(i)).title.charAt(0)).toUpperCase();
			if (section.matches("[ÉÈÊ]")) {
				section = "E";
			}
			// A section is added only for the first title that starts with its letter. For
			// example, the titles "Éfferalgan", "Efexor", "Aspirine" give sections ["E", "A"] with
			// positions [0, 2]. On an alphabetically sorted list, each letter therefore points to
			// the start of its run.
			if (!sectionsList.contains(section)) {
				sectionsList.add(section);
				sectionPositions.add(i);
			}
		}
		return sectionsList.toArray(new String[0]);
	}

	public static final class FavoriteDrugViewHolder extends RecyclerView.ViewHolder {
		public final LinearLayout layout;
		public final TextView titleView;
		public final TextView bodyView;
		public final TextView tailView;
		public final ImageView deleteButton;

		public FavoriteDrugViewHolder(View view) {
			super(view);
			layout = (LinearLayout) view.findViewById(R.id.FAVparent_layout_history);
			titleView = (TextView) view.findViewById(R.id.tVFAVrVitemTitle_drug);
			bodyView = (TextView) view.findViewById(R.id.tVFAVrVitemBody_drug);
			tailView = (TextView) view.findViewById(R.id.tVFAVrVitemTail_drug);
			deleteButton = (ImageView) view.findViewById(R.id.tVFAV_rVitem_delete_drug);
		}
	}
}
