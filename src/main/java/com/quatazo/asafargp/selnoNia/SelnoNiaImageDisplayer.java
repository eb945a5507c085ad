package com.quatazo.asafargp.selnoNia;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.quatazo.asafargp.R;

import app.selnonia.DrugImagePagerAdapter;
import app.selnonia.ImageEntry;

import java.util.ArrayList;

/**
 * TAKES ITS INPUTS FROM THE STATIC FIELDS BELOW, WHICH ARE READ ONCE IN ONCREATE.
 */
public class SelnoNiaImageDisplayer extends AppCompatActivity {

    /**
     * DRUGID AND THE THREE COUNTS MUST PARSE AS INTEGERS, OR ONCREATE THROWS
     * NUMBERFORMATEXCEPTION. THE "0" DEFAULTS GIVE AN EMPTY PAGER. REFERRALSOURCE MUST NOT BE
     * NULL, SINCE A SWITCH ON A NULL STRING THROWS.
     */
    public static String title = "", drugId = "0", firstGroupCount = "0", secondGroupCount = "0", thirdGroupCount = "0", startTarget = "", referralSource = "";

    public DrugImagePagerAdapter imageAdapter;
    public ViewPager imagePager;
    public Integer[] backgroundColors = null;
    public final ArgbEvaluator colorEvaluator = new ArgbEvaluator();

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // THE THEME MUST BE SET BEFORE SUPER.ONCREATE AND SETCONTENTVIEW TO TAKE EFFECT. AN
        // UNLISTED SOURCE KEEPS THE DEFAULT THEME.
        switch (referralSource) {
            case "Referred from SB ATC2":
            case "Referred from SB ATC3":
            case "Referred from SB ATC4":
            case "Referred from SB ATC5":
                setTheme(R.style.SBATC_Theme);
                break;

            case "Referred from SB CTP2":
            case "Referred from SB CTP3":
            case "Referred from SB CTP4":
            case "Referred from SB CTP5":
            case "Referred from SB CTP6":
            case "Referred from SB CTP7":
                setTheme(R.style.SBCTP_Theme);
                break;

            case "Referred from SB DCI":
                setTheme(R.style.SBDCI_Theme);
                break;

            case "Referred from SB FCP":
                setTheme(R.style.SBFCP_Theme);
                break;

            case "Referred from SB Labo":
                setTheme(R.style.SBLabo_Theme);
                break;

            case "Referred from SB Name":
                setTheme(R.style.SBN_Theme);
                break;

            case "Referred from MyDocs":
                setTheme(R.style.MyDocs_Theme);
                break;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_resume_image_displayer);

        //SET THE APP BAR TITLE
        ActionBar actionBar = getSupportActionBar();
        // THE CHOSEN THEME MUST PROVIDE AN ACTION BAR, OTHERWISE GETSUPPORTACTIONBAR RETURNS NULL
        // HERE.
        actionBar.setTitle(title);

        //SCREEN SECURITY - PREVENT SCREEN-CAPTURE OR SCREEN RECORDING
        Window w = getWindow();
        w.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        SelnoNia selnoNia = new SelnoNia();
        selnoNia.enableSslValidation();

        //SETUP THE IMAGE PAGER ADAPTER
        int int_drugId = Integer.parseInt(drugId);
        int int_firstGroupCount = Integer.parseInt(firstGroupCount);
        int int_secondGroupCount = Integer.parseInt(secondGroupCount);
        int int_thirdGroupCount = Integer.parseInt(thirdGroupCount);

        // PAGES FOLLOW GROUP ORDER. E.G. COUNTS 3, 2, 4 GIVE NUMBERS 10-12, 20-21 AND 30-33 AT
        // PAGE INDEXES 0-2, 3-4 AND 5-8.
        ArrayList<ImageEntry> imagesList = new ArrayList<ImageEntry>();

        //FIRST GROUP OF IMAGES (10, 11, ...)
        for (int i = 10; i < (10 + int_firstGroupCount); i++) {
            imagesList.add(new ImageEntry(int_drugId, i));
        }

        //SECOND GROUP OF IMAGES (20, 21, ...)
        for (int i = 20; i < (20 + int_secondGroupCount); i++) {
            imagesList.add(new ImageEntry(int_drugId, i));
        }

        //THIRD GROUP OF IMAGES (30, 31, ...)
        for (int i = 30; i < (30 + int_thirdGroupCount); i++) {
            imagesList.add(new ImageEntry(int_drugId, i));
        }

        imageAdapter = new DrugImagePagerAdapter(this, imagesList);
        imagePager = findViewById(R.id.drugImageViewPager);
        imagePager.setAdapter(imageAdapter);
        // THESE ARE RAW PIXELS, NOT SCALED FOR SCREEN DENSITY.
        imagePager.setPadding(80, 0, 80, 0);

        // A VALUE MATCHING NONE OF THE CODES BELOW LEAVES THE PAGER ON PAGE 0.
        if (startTarget != null) {

            if (startTarget.equals("x1")) {
                //OPEN PAGE 1 OF THE RELATED IMAGES
                imagePager.setCurrentItem(0);
            }

            if (startTarget.equals("x2")) {
                //OPEN PAGE 2 OF THE RELATED IMAGES
                imagePager.setCurrentItem(1);
            }

            // INDEXES COUNT FROM THE START OF THE LIST. WITH COUNTS 3, 2, 4, "i1" OPENS PAGE 3. IF
            // THE SECOND GROUP IS EMPTY, IT LANDS ON THE THIRD GROUP INSTEAD.
            if (startTarget.equals("i1")) {
                //OPEN THE FIRST IMAGE OF THE SECOND GROUP
                imagePager.setCurrentItem(int_firstGroupCount);
            }

            if (startTarget.equals("i2")) {
                //OPEN THE SECOND IMAGE OF THE SECOND GROUP
                imagePager.setCurrentItem(int_firstGroupCount + 1);
            }

            // WITH COUNTS 3, 2, 4, "p1" OPENS PAGE 5.
            if (startTarget.equals("p1")) {
                //OPEN THE FIRST IMAGE OF THE THIRD GROUP
                imagePager.setCurrentItem(int_firstGroupCount + int_secondGroupCount);
            }

            if (startTarget.equals("p2")) {
                //OPEN THE SECOND IMAGE OF THE THIRD GROUP
                imagePager.setCurrentItem(int_firstGroupCount + int_secondGroupCount + 1);
            }

            if (startTarget.equals("p3")) {
                //OPEN THE THIRD IMAGE OF THE THIRD GROUP
                imagePager.setCurrentItem(int_firstGroupCount + int_secondGroupCount + 2);
            }
        }

        // SEVEN COLOURS, INDEXED BY PAGE POSITION. PAGES FROM INDEX 6 ON GET NO BLEND AND STAY ON
        // THE LAST COLOUR.
        backgroundColors = new Integer[]{
                getResources().getColor(R.color.imageDisplayerBg1),
                getResources().getColor(R.color.imageDisplayerBg2),
                getResources().getColor(R.color.imageDisplayerBg3),
                getResources().getColor(R.color.imageDisplayerBg4),
                getResources().getColor(R.color.imageDisplayerBg5),
                getResources().getColor(R.color.imageDisplayerBg6),
                getResources().getColor(R.color.imageDisplayerBg7)
        };

        // This method is triggered when there is any scrolling activity for the current page
        //IMPLEMENT THE PAGER LISTENER TO ALTER THE BACKGROUND COLOR AS USER SCROLLS THROUGH PAGES
        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // THE BACKGROUND BLENDS ONLY WHILE BOTH A NEXT PAGE AND A NEXT COLOUR EXIST. E.G. WITH
            // 9 PAGES, POSITIONS 0-5 BLEND AND POSITIONS 6-8 SHOW THE SEVENTH COLOUR. THE LAST
            // PAGE ALWAYS SHOWS THE SEVENTH COLOUR, WHATEVER ITS INDEX.
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                /**
                 * Background color updates according to the slide offset. The calculation is based on the
                 * ArgbEvaluator objects and the Integer array of predefined colors.
                 */
                // Color update based on a positionOffset
                if (position < (imageAdapter.getCount() - 1) && position < (backgroundColors.length - 1)) {
                    // AN OFFSET OF 0 GIVES THE CURRENT PAGE'S COLOUR AND AN OFFSET OF 1 GIVES THE
                    // NEXT PAGE'S COLOUR.
                    int colorUpdate = (Integer) colorEvaluator.evaluate(
                            positionOffset,
                            backgroundColors[position],
                            backgroundColors[position + 1]
                    );
                    imagePager.setBackgroundColor(colorUpdate);

                } else {
                    // The same color will be applied if we have no position to position+1 color
                    // transition
                    imagePager.setBackgroundColor(backgroundColors[backgroundColors.length - 1]);
                }
            }

            @Override
            public final void onPageSelected(int i) {
            }
            @Override
            public final void onPageScrollStateChanged(int i) {
            }

        });
    }

}
