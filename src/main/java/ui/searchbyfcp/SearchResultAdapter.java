/*
 * Binds DrugItem search results to recycled rows. onCreateViewHolder inflates the row and the
 * holder caches its views once; onBindViewHolder then fills them from results.get(position). Rows
 * are reused, so every bind sets each optional view both ways across its branches, and nothing
 * from a previous item carries over. Up to three images are fetched with Picasso from a URL built
 * from a string resource and the item's drugId. Each row gets a RowClickListener holding the
 * adapter and the bound position.
 */
package ui.searchbyfcp;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.quatazo.asafargp.sbfcp.SearchByFCPResult;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import images.ImageTransformation;
import app.drug.view.RowClickListener;

public final class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {
    /**
     * Tag for the debug line logged on each bind.
     */
    private static final String TAG = "SByFCPresultRVAdapter";
    /**
     * The SearchByFCPResult given to the constructor; its resources supply the pregnancy title
     * text.
     */
    public final Context context;
    /**
     * The list given to this adapter; binding, getItemCount and the row clicks read it.
     */
    public final List<DrugItem> results;
    /**
     * Overwritten on every bind from R.string.URL_FicheMedic_Image_Root, so a value set from
     * outside is replaced before it is used.
     */
    public String imageBaseUrl;
    /**
     * One transformation instance is shared by every Picasso request this adapter makes.
     */
    public final ImageTransformation imageTransform = new ImageTransformation(45, 0);
    public final SelnoNia selnoNia = new SelnoNia();


    /**
     * Looks up each view once per inflated row, so binding needs no findViewById calls.
     */
    public static final class SearchResultViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout parentLayout;
        public final LinearLayout titleLayout;
        public final TextView medicName;
        public final TextView medicCompo;
        public final TextView medicDose;
        public final TextView formGalExtendName;
        public final TextView medicQspNbr;
        public final TextView medicPpv;
        public final TextView medicEfferv;
        public final TextView medicDispers;
        public final TextView medicEnrob;
        public final TextView medicGastrores;
        public final TextView medicGrav;
        public final ImageView drugImage1;
        public final ImageView drugImage2;
        public final ImageView drugImage3;

        public SearchResultViewHolder(View view){
            super(view);
            parentLayout = view.findViewById(R.id.SBfcpRecyclerItemParent_layout);
            titleLayout = view.findViewById(R.id.sbfcpresult_show_medic_title);
            drugImage1 = view.findViewById(R.id.ivSbFCPresult_drugImage_1);
            drugImage2 = view.findViewById(R.id.ivSbFCPresult_drugImage_2);
            drugImage3 = view.findViewById(R.id.ivSbFCPresult_drugImage_3);
            medicName = view.findViewById(R.id.tvSbFCPresult_medicName);
            medicCompo = view.findViewById(R.id.tvSbFCPresult_medicCompo);
            medicDose = view.findViewById(R.id.tvSbFCPresult_medicDose);
            formGalExtendName = view.findViewById(R.id.tvSbFCPresult_formGalExtendName);
            medicQspNbr = view.findViewById(R.id.tvSbFCPresult_medicQSPnbr);
            medicPpv = view.findViewById(R.id.tvSbFCPresult_medicPPV);
            medicEfferv = view.findViewById(R.id.tvSbFCPresult_medicEfferv);
            medicDispers = view.findViewById(R.id.tvSbFCPresult_medicDispers);
            medicEnrob = view.findViewById(R.id.tvSbFCPresult_medicEnrob);
            medicGastrores = view.findViewById(R.id.tvSbFCPresult_medicGastrores);
            medicGrav = view.findViewById(R.id.tvSbFCPresult_medicGrav);
        }
    }
    public SearchResultAdapter(SearchByFCPResult searchByFCPResult, ArrayList<DrugItem> dataList) {
        // l'inflater obtenu ici n'est pas conservé
        LayoutInflater.from(searchByFCPResult);
        this.context = searchByFCPResult;
        // The list is kept by reference, so the caller's later changes show through here and need
        // a notify call before the RecyclerView redraws.
        results = dataList;
    }
    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the layout's params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_search_by_fcp_result_recycler_item, parent, false);
        return new SearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {
        // Every field below tested with equals or switch, such as supplement, the three image
        // flags, qspUnit, ppv, the form labels and pregnancy, must be non-null, or the bind throws
        // a NullPointerException.
        Log.d(TAG, "onBindViewHolder: called.");

        //init 01> on reset le fond du titre du rv avant de l'utiliser
        holder.titleLayout.setBackgroundResource(0);

        //init 02> on formate le nom du médic, le titre reçoit un bg si c'est un supplément
        if (results.get(position).supplement.equals("1")) {
            // Only "1" marks a supplement: it gets a special title background and the
            // R.string.selnoNiaSuppLogo text after a space, while any other value takes the
            // plain-name branch.
            holder.titleLayout.setBackgroundResource(R.drawable.bg_recyc_item_title_supp);
            holder.medicName.setText(new StringBuilder().append(results.get(position).name).append(" ").append(holder.medicName.getContext().getString(R.string.selnoNiaSuppLogo)).toString());
        } else {
            holder.medicName.setText(results.get(position).name);
        }

        //init 03> on formate fromextend
        holder.formGalExtendName.setText(results.get(position).formGalExtendName);

        //init> on affiche jusqu'à 3 images du médic, chacune masquée si elle n'est pas dispo
        String drugCode = results.get(position).drugId;

        // The image flags are strings: "1" or "2" shows slots 1 and 2, slot 3 also accepts "3",
        // and any other value clears and hides the slot.
        String imageCount1 = results.get(position).image1;
        String imageCount2 = results.get(position).image2;
        String imageCount3 = results.get(position).image3;

        // URLs take the form base + drugId + "/200/" + slot file, so drugId 123 in slot 2 gives
        // base + "123/200/20.jpg".
        imageBaseUrl = holder.medicName.getResources().getString(R.string.URL_FicheMedic_Image_Root);

        // Slots 1, 2 and 3 load the files 10.jpg, 20.jpg and 30.jpg.
        switch (imageCount1) {
            case "1":
                holder.drugImage1.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(imageBaseUrl + drugCode + "/200/" + "10.jpg")
                        .transform(imageTransform)
                        .into(holder.drugImage1);
                break;

            case "2":
                holder.drugImage1.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(imageBaseUrl + drugCode + "/200/" + "10.jpg")
                        .transform(imageTransform)
                        .into(holder.drugImage1);

                break;

            default:
                // The drawable is cleared as well as hidden, since a recycled holder may still
                // hold the image of the row it showed before.
                holder.drugImage1.setImageResource(0);
                holder.drugImage1.setVisibility(View.GONE);
                break;
        }

        switch (imageCount2) {
            case "1":
                holder.drugImage2.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(imageBaseUrl + drugCode + "/200/" + "20.jpg")
                        .transform(imageTransform)
                        .into(holder.drugImage2);
                break;

            case "2":
                holder.drugImage2.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(imageBaseUrl + drugCode + "/200/" + "20.jpg")
                        .transform(imageTransform)
                        .into(holder.drugImage2);

                break;

            default:
                holder.drugImage2.setImageResource(0);
                holder.drugImage2.setVisibility(View.GONE);
                break;
        }

        switch (imageCount3) {
            case "1":
                holder.drugImage3.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(imageBaseUrl + drugCode + "/200/" + "30.jpg")
                        .transform(imageTransform)
                        .into(holder.drugImage3);
                break;

            case "2":
                holder.drugImage3.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(imageBaseUrl + drugCode + "/200/" + "30.jpg")
                        .transform(imageTransform)
                        .into(holder.drugImage3);

                break;

            // Only this third slot treats "3" as showing its image; the same value hides slots 1
            // and 2.
            case "3":
                holder.drugImage3.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(imageBaseUrl + drugCode + "/200/" + "30.jpg")
                        .transform(imageTransform)
                        .into(holder.drugImage3);
                break;

            default:
                holder.drugImage3.setImageResource(0);
                holder.drugImage3.setVisibility(View.GONE);
                break;
        }

        //init 04> on formate composition du médic
        holder.medicCompo.setText(results.get(position).composition);

        //init 05> on formate dosage du  médic
        holder.medicDose.setText(results.get(position).dose);

        //init 06> on forme qspquantité
        String QSPnNbr = results.get(position).qspNumber + " " + results.get(position).qspUnit;
        // Number and unit are joined with a space, so "30" and "comprimés" give "30 comprimés"; an
        // empty unit blanks the field even when a number exists.
        if (results.get(position).qspUnit.equals("")) {
            holder.medicQspNbr.setText("");
        } else {
            holder.medicQspNbr.setText(QSPnNbr);
        }

        //init 07> on affiche le ppv que si != 0,00 dh
        if (results.get(position).ppv.equals("0.00 dh")) {
            // Only the exact text "0.00 dh" hides the price; anything else, such as "0,00 dh" or
            // an empty string, is shown as is.
            holder.medicPpv.setVisibility(View.GONE);
        } else {
            holder.medicPpv.setText(results.get(position).ppv);
            holder.medicPpv.setVisibility(View.VISIBLE);
        }

        //init 08> on affiche la forme du médic
        if (results.get(position).effervescent.equals("Effervescent")) {
            // Each form tag shows only when its field holds exactly its label (Effervescent,
            // Dispersible, Enrobé or Gastro-résistant), and that label becomes the text; any other
            // value hides the tag.
            holder.medicEfferv.setText(results.get(position).effervescent);
            holder.medicEfferv.setVisibility(View.VISIBLE);
        } else {
            holder.medicEfferv.setVisibility(View.GONE);
        }
        if (results.get(position).dispersible.equals("Dispersible")) {
            holder.medicDispers.setText(results.get(position).dispersible);
            holder.medicDispers.setVisibility(View.VISIBLE);
        } else {
            holder.medicDispers.setVisibility(View.GONE);
        }
        if (results.get(position).coated.equals("Enrobé")) {
            holder.medicEnrob.setText(results.get(position).coated);
            holder.medicEnrob.setVisibility(View.VISIBLE);
        } else {
            holder.medicEnrob.setVisibility(View.GONE);
        }
        if (results.get(position).gastroResistant.equals("Gastro-résistant")) {
            holder.medicGastrores.setText(results.get(position).gastroResistant);
            holder.medicGastrores.setVisibility(View.VISIBLE);
        } else {
            holder.medicGastrores.setVisibility(View.GONE);
        }

        //init 09>  on affiche la grossesse
        if (results.get(position).pregnancy.equals("")) {
            holder.medicGrav.setVisibility(View.GONE);
        } else {
            // The text is R.string.title_grav, a space, then the pregnancy value, read through the
            // adapter's stored context rather than the holder's.
            holder.medicGrav.setText(new StringBuilder().append(context.getResources().getString(R.string.title_grav)).append(" ").append(results.get(position).pregnancy).toString());
            holder.medicGrav.setVisibility(View.VISIBLE);
        }

        //init 10> clic sur l'item
        RowClickListener rowClickListener = new RowClickListener(this, position, 2);
        // The listener gets this adapter, the position as of this bind and the constant 2; the
        // position is fixed here, so rows must be rebound when results changes order.
        holder.parentLayout.setOnClickListener(rowClickListener);
    }

    @Override
    public int getItemCount() {
        // The row count follows results directly, so an empty list shows no rows.
        return results.size();
    }

}
