/*
 * Binds CIM items to RecyclerView rows inflated from one layout. Each row shows the item's code
 * and title, and shows a description indicator only when the item has a description code. The
 * listMode fixed at construction decides whether the group title goes under the title and whether
 * the title is recoloured. It also decides how the two click listeners built for each row navigate
 * and build breadcrumbs. The adapter holds one instance of each screen class, and the listeners
 * reach those classes through it.
 */
package app.cim.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.cim.CimCateg;
import com.quatazo.asafargp.cim.CimDescrip;
import com.quatazo.asafargp.cim.CimGroup;
import com.quatazo.asafargp.cim.CimSCateg;
import com.quatazo.asafargp.cim.CimSGroup;
import com.quatazo.asafargp.cim.CimSSCateg;
import com.quatazo.asafargp.cim.CimSSGroup;

import java.util.ArrayList;
import java.util.List;

public final class CimListAdapter extends RecyclerView.Adapter {
   public final Context context;
   /**
    * Every element must be a CimItem: the constructor takes a raw ArrayList, so a wrong element
    * only fails with ClassCastException when its row is bound.
    */
   public final List<CimItem> items;
   /**
    * The adapter itself checks only 1 (group title added) and 8 (title recoloured).
    * DescripClickListener handles 1 to 8 and ItemClickListener 1 to 6, and both treat other values
    * through their default branch.
    */
   public final int listMode;
   public final LayoutInflater inflater;
   public final CimGroup group;
   public final CimSGroup subgroup;
   public final CimSSGroup subSubgroup;
   public final CimCateg categ;
   public final CimSCateg subCateg;
   public final CimSSCateg subSubCateg;
   public final CimDescrip descrip;

   /**
    * The activity doubles as the context that the listeners use to start screens, so no new-task
    * flag is needed.
    */
   public CimListAdapter(AppCompatActivity context, ArrayList items, int listMode) {
      this.group = new CimGroup();
      this.subgroup = new CimSGroup();
      this.subSubgroup = new CimSSGroup();
      this.categ = new CimCateg();
      this.subCateg = new CimSCateg();
      this.subSubCateg = new CimSSCateg();
      this.descrip = new CimDescrip();
      LayoutInflater inflater = LayoutInflater.from(context);
      this.inflater = inflater;
      this.context = context;
      this.items = items;
      this.listMode = listMode;
   }

   @Override
   public final int getItemCount() {
      return items.size();
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView adds the row to the parent itself.
      View view = this.inflater.inflate(R.layout.activity_cim_recycler_item, parent, false);
      return new ItemViewHolder(view);
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      CimListAdapter.ItemViewHolder holder1 = (CimListAdapter.ItemViewHolder)holder;
      List<CimItem> items = this.items;
      String itemId = items.get(position).itemId;
      String groupTitle = items.get(position).groupTitle;
      String categType = items.get(position).categType;
      String itemType = items.get(position).itemType;
      String itemCode = items.get(position).itemCode;
      String itemTitle = items.get(position).itemTitle;
      // Row text handed to the listeners, for example code "X1", title "T", group "G": "X1 T\nG"
      // in mode 1 and "X1 T" otherwise.
      StringBuilder builder = new StringBuilder();
      builder.append(itemCode);
      builder.append(" ");
      builder.append(itemTitle);
      int listMode = this.listMode;
      if (listMode == 1) {
         builder.append("\n");
         builder.append(groupTitle);
      }

      String fullTitle = builder.toString();
      // descripCode and itemType must be non-null, because equals is called on them below.
      String descripCode = items.get(position).descripCode;
      ImageView indicatorImage = holder1.indicator;
      // Holders are recycled, so the indicator is hidden first; otherwise a row without a
      // description could keep the indicator of the row that used the holder before.
      indicatorImage.setVisibility(View.GONE);
      holder1.codeView.setText(itemCode);
      TextView titleText = holder1.titleView;
      // The code has its own view, so the title view gets the title without the code, with the
      // group title on a second line only in mode 1.
      if (listMode == 1) {
         titleText.setText(itemTitle + "\n" + groupTitle);
      }
      else {
         titleText.setText(itemTitle);
      }

      if (!descripCode.equals("")) {
         indicatorImage.setVisibility(View.VISIBLE);
      }

      if (listMode == 8) {
         // All rows of one adapter share listMode, so in mode 8 every row gets this colour.
         titleText.setTextColor(context.getResources().getColor(R.color.mainIconCimBgDark));
      }

      if (!itemType.equals("")) {
         // The listener captures this row's values at bind time; rows with an empty itemType get
         // no click action.
         View.OnClickListener itemListener = new ItemClickListener(this, itemCode, itemTitle, groupTitle, itemId, fullTitle, itemType);
         holder1.layout.setOnClickListener(itemListener);
      }
      else {
         // Clearing the listener stops a recycled holder from keeping the previous row's click
         // action.
         holder1.layout.setOnClickListener(null);
      }

      // Set on every row, but it can only be tapped when the indicator was made visible above.
      View.OnClickListener listener = new DescripClickListener(this, descripCode, itemCode, itemTitle, groupTitle, fullTitle, itemType, categType);
      indicatorImage.setOnClickListener(listener);
   }

   /**
    * Looks the four row views up once per holder, so binding does not search the view tree again.
    */
   public static final class ItemViewHolder extends RecyclerView.ViewHolder {
      public final LinearLayout layout;
      public final TextView codeView;
      public final TextView titleView;
      public final ImageView indicator;

      public ItemViewHolder(View view) {
         super(view);
         this.layout = (LinearLayout)view.findViewById(R.id.CIMparent_layout);
         this.codeView = (TextView)view.findViewById(R.id.tVCIMrVitemCode);
         this.titleView = (TextView)view.findViewById(R.id.tVCIMrVitemTitle);
         this.indicator = (ImageView)view.findViewById(R.id.iVCIMrVitemDescripIndicator);
      }
   }
}
