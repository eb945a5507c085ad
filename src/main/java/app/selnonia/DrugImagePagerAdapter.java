/*
 * Pages through drug photos in a ViewPager. instantiateItem inflates one page per ImageEntry,
 * builds the photo URL from a string resource root and the entry's two numbers, loads it with
 * Picasso and adds the page to the container. destroyItem removes that page again. The entries are
 * held in a static list shared by every instance.
 */
package app.selnonia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.handlers.ClickHandler;
import androidx.viewpager.widget.PagerAdapter;
import com.squareup.picasso.Picasso;

import com.quatazo.asafargp.R;

import java.util.ArrayList;
import java.util.List;

public final class DrugImagePagerAdapter extends PagerAdapter {

    public final Context context;
    public static List<ImageEntry> images;

    public DrugImagePagerAdapter(Context context, ArrayList<ImageEntry> images) {

        this.context = context;
        DrugImagePagerAdapter.images = images;

    }

    @Override
    public final View instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.activity_drug_resume_image_displayer_item, container, false);

        ImageView imageView = view.findViewById(R.id.mDrugImage);
        String urlRoot = context.getResources().getString(R.string.URL_FicheMedic_Image_Root);
        int folderId = images.get(position).folderId;
        int imageId = images.get(position).imageId;
        // For example, with folderId 12 and imageId 345 the URL is the root followed by
        // "12/500/345.jpg".
        String imageUrl = urlRoot + folderId + "/500/" + imageId + ".jpg";

        // Picasso fetches the image asynchronously and fills imageView once it arrives, so the
        // page is returned before the photo shows.
        Picasso.get().load(imageUrl).into(imageView);
        // Each page gets its own ClickHandler built with 3 and this adapter.
        view.setOnClickListener(new ClickHandler(3, DrugImagePagerAdapter.this));
        // The page view itself is returned as the key object, which destroyItem casts back to a
        // View and isViewFromObject compares by equals.
        container.addView(view, 0);
        return view;

    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);

    }

    @Override
    public final int getCount() {

        return images.size();

    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {

        return view.equals(object);

    }

}
