/*
 * Shows a swipeable pager of drug images whose inputs come from static fields. A caller fills
 * those fields through setDataForSliderActivity. Then onCreate parses the counts, builds one image
 * entry per page in three numbered groups, hands them to the pager adapter and opens the page
 * named by a short key. While the user swipes, a page listener blends the pager background between
 * seven resource colors.
 */
package com.quatazo.asafargp.equivalent;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.quatazo.asafargp.R;

import java.util.ArrayList;

import app.selnonia.DrugImagePagerAdapter;
import app.selnonia.ImageEntry;

public class EquivSelnoNiaImageDisplayer extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Static, so values set through any instance, even before this activity is created, are what
     * onCreate reads; they stay until overwritten.
     */
    public static String imageGroup;
    public static String countGroupOne;
    public static String countGroupTwo;
    public static String countGroupThree;
    public static String initialPageKey;
    public static String pageTitle;
    public DrugImagePagerAdapter imageAdapter;
    public ViewPager viewPager;

    /**
     * Filled in onCreate with seven colors; the scroll listener indexes it by page position.
     */
    public Integer[] backgroundColors = null;

    public final ArgbEvaluator colorEvaluator = new ArgbEvaluator();

    // Sets the inputs read by onCreate: title, image folder (drug id), the three group counts and the page to open.
    public final void setDataForSliderActivity(String title, String group, String countOne, String countTwo,
                                               String countThree, String pageKey) {
        // Must run before onCreate; the group and the three counts must be decimal integer text,
        // or parseInt in onCreate throws.
        pageTitle = title;
        imageGroup = group;
        countGroupOne = countOne;
        countGroupTwo = countTwo;
        countGroupThree = countThree;
        initialPageKey = pageKey;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equiv_drug_resume_image_displayer);
        getSupportActionBar().setTitle(EquivSelnoNiaImageDisplayer.pageTitle);

        // Block screenshots and screen recording.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // <<<<< Setting image as viewPager >>>>>>>>
        // ---------------------------------------------
        EquivSelnoNia inst = new EquivSelnoNia();

        // parseInt throws NumberFormatException on null or non-numeric text, so a missing setter
        // call fails here.
        int group = Integer.parseInt(imageGroup);
        int topGroupCount = Integer.parseInt(countGroupOne);
        int downGroupCount = Integer.parseInt(countGroupTwo);
        int downForthGroupCount = Integer.parseInt(countGroupThree);

        final ArrayList<ImageEntry> images = new ArrayList<>();

        // Each group has its own tens base: a count of 3 gives codes 10, 11 and 12, and a count of
        // 0 adds nothing. Pages keep this order: first group, then second, then third.
        for (int i = 10; i <= 9+topGroupCount; i++)
            images.add(new ImageEntry(group,i));
        for (int i = 20; i <= 19+downGroupCount; i++)
            images.add(new ImageEntry(group,i));
        for (int i = 30; i <= 29+downForthGroupCount; i++)
            images.add(new ImageEntry(group,i));

        imageAdapter = new DrugImagePagerAdapter(this, images);

        viewPager =  findViewById(R.id.EquivdrugImageViewPager);
        viewPager.setAdapter(imageAdapter);
        viewPager.setPadding(80,0,80,0);

        String initialPage = EquivSelnoNiaImageDisplayer.initialPageKey;
        // Keys map to group offsets: x picks within the first group, i counts from index
        // topGroupCount and p from topGroupCount+downGroupCount. With counts 3 and 2, p1 opens
        // page 5. An unknown key leaves the pager on its current item.
        if (initialPage != null) {
            if (initialPage.equals("x1"))
                viewPager.setCurrentItem(0);
            if (initialPage.equals("x2"))
                viewPager.setCurrentItem(1);

            if (initialPage.equals("i1"))
                viewPager.setCurrentItem(topGroupCount);
            if (initialPage.equals("i2"))
                viewPager.setCurrentItem(topGroupCount+1);

            if (initialPage.equals("p1"))
                viewPager.setCurrentItem(topGroupCount+downGroupCount);
            if (initialPage.equals("p2"))
                viewPager.setCurrentItem(topGroupCount+downGroupCount+1);
            if (initialPage.equals("p3"))
                viewPager.setCurrentItem(topGroupCount+downGroupCount+2);
        }

        // Setting the background color.
        backgroundColors = new Integer[] {
                getResources().getColor(R.color.equivimageDisplayerBg1),
                getResources().getColor(R.color.equivimageDisplayerBg2),
                getResources().getColor(R.color.equivimageDisplayerBg3),
                getResources().getColor(R.color.equivimageDisplayerBg4),
                getResources().getColor(R.color.equivimageDisplayerBg5),
                getResources().getColor(R.color.equivimageDisplayerBg6),
                getResources().getColor(R.color.equivimageDisplayerBg7)
        };
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                // Empty
            }

            @Override
            public final void onPageScrolled(
                    int position,
                    float positionOffset,
                    int positionOffsetPixels
            ) {
                int colorUpdate = position;
                // Blends backgroundColors[position] toward the next color by positionOffset, so
                // position 2 with offset 0.5 gives halfway between the third and fourth colors. On
                // the last page, or from position 6 on where no next color exists, the seventh
                // color is used.
                if(position < (imageAdapter.getCount() -1) && colorUpdate< (backgroundColors.length -1))
                {
                    viewPager.setBackgroundColor((Integer) colorEvaluator.evaluate(positionOffset, backgroundColors[colorUpdate], backgroundColors[colorUpdate+1]));
                }
                else
                {
                    viewPager.setBackgroundColor(backgroundColors[backgroundColors.length - 1]);
                }
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
                // Empty
            }
        });
    }
}
