/*
 * Shows a long scrolling guide screen whose sections are filled from HTML string resources and
 * whose titles react to taps. onCreate inflates the layout, stores its containers, titles, body
 * texts and arrow images in public fields, and fills the bodies through Html.fromHtml. It then
 * gives each tappable title a listener object built from this activity and an integer. Each public
 * Runnable scrolls to one fixed view: accumulateOffset sums that view's offsets up to the
 * ScrollView, and scrollToView passes the total to smoothScrollTo. The shared options menu starts
 * other activities or a contact action, with this screen's own entry hidden.
 */
package com.quatazo.asafargp.doping;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;

import com.quatazo.asafargp.AboutAsafar;
import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.cim.CimChapter;
import com.quatazo.asafargp.gpd.GPD;
import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.mya.MYA;
import com.quatazo.asafargp.sbatc.SearchByATC1;
import com.quatazo.asafargp.sbctp.SearchByCTP1;
import com.quatazo.asafargp.sbdci.SearchByDCI;
import com.quatazo.asafargp.sbfcp.SearchByFCP;
import com.quatazo.asafargp.sblabo.SearchByLabo;
import com.quatazo.asafargp.sbname.SBName;

import contact.ContactHelper;

import app.doping.listeners.SectionEightClickListener;
import app.doping.listeners.SectionFiveClickListener;
import app.doping.listeners.SectionSevenClickListener;
import app.doping.listeners.SectionSixClickListener;
import app.doping.listeners.SectionToggleClickListener;
import app.handlers.ClickActionListenerAlt;
import app.doping.listeners.ExpandArrowAltClickListener;
import app.doping.listeners.ExpandArrowClickListener;
import app.doping.listeners.TabOneClickListener;
import app.doping.listeners.TabTwoClickListener;

/**
 * The activity exposes its views, handler and scroll runnables as public fields so separate
 * listener classes can read and act on them through the activity reference they receive. Every
 * view field stays null until onCreate has bound it, so nothing may touch them before then.
 */
public class DopingGuide extends AppCompatActivity {

    /**Activity instance*/
    public final DopingGuide                            self                    = this;
    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs it,
     * which for an activity is the main thread. Runnables posted through it therefore run on the
     * UI thread, where view positions can be read and scrolling started.
     */
    public final Handler                                handler                 = new Handler();
    /**
     * The three title containers have click listeners, and scrollToATitle, scrollToBTitle and
     * scrollToCTitle use them as scroll targets.
     */
    public LinearLayout                                 aTitleContainer;
    public LinearLayout                                 bTitleContainer;
    public LinearLayout                                 cTitleContainer;
    /**
     * Body and sub-body containers are bound here but are not otherwise used in this class; only
     * code that holds the activity reference reaches them.
     */
    public LinearLayout                                 aBodyContainer;
    public LinearLayout                                 bBodyContainer;
    public LinearLayout                                 cBodyContainer;
    public LinearLayout                                 aSubstBodyContainer;
    public LinearLayout                                 aMethodBodyContainer;
    /**
     * Every scroll runnable uses this ScrollView as the ancestor for offset summing and as the
     * view that scrolls, so each target must lie somewhere inside it.
     */
    public ScrollView                                   scrollView;
    public TextView                                     aTopTitle;
    public TextView                                     bTopTitle;
    public TextView                                     cTopTitle;
    public TextView                                     aTitle;
    public TextView                                     bTitle;
    public TextView                                     cTitle;
    public TextView                                     aMethodTitle;
    public TextView                                     aSubstTitle;
    /**
     * The numbered section titles get listeners in onCreate, and each also has a matching
     * scrollTo...Title runnable below.
     */
    public TextView                                     titleAM1;
    public TextView                                     titleAM2;
    public TextView                                     titleAM3;
    public TextView                                     titleAS0;
    public TextView                                     titleAS1;
    public TextView                                     titleAS2;
    public TextView                                     titleAS3;
    public TextView                                     titleAS4;
    public TextView                                     titleAS5;
    public TextView                                     titleBS6;
    public TextView                                     titleBS7;
    public TextView                                     titleBS8;
    public TextView                                     titleBS9;
    public TextView                                     titleCP1;
    /**
     * These text views receive styled text from string resources in onCreate; their content is
     * never changed in this class.
     */
    public TextView                                     introText;
    public TextView                                     aExplanation;
    public TextView                                     bExplanation;
    public TextView                                     bottomExplanation;
    /**
     * Body text views paired one to one with the numbered titles above; each gets its own HTML
     * string resource in onCreate.
     */
    public TextView                                     textAM1;
    public TextView                                     textAM2;
    public TextView                                     textAM3;
    public TextView                                     textAS0;
    public TextView                                     textAS1;
    public TextView                                     textAS2;
    public TextView                                     textAS3;
    public TextView                                     textAS4;
    public TextView                                     textAS5;
    public TextView                                     textBS6;
    public TextView                                     textBS7;
    public TextView                                     textBS8;
    public TextView                                     textBS9;
    public TextView                                     textCP1;
    /**
     * The arrow images are bound here but not used in this class.
     */
    public ImageView                                    aSubstArrow;
    public ImageView                                    aMethodArrow;

    /**
     * Scrolls so that the top of aTitleContainer lines up with the top of the visible area, as far
     * as the ScrollView's scroll range allows. Like the runnables below it, it reads the layout at
     * run time, so it gives a correct result only after layout has happened.
     */
    public final Runnable scrollToATitle = new Runnable() {
        @Override
        public void run() {
            scrollToView(DopingGuide.this, scrollView, aTitleContainer);
        }
    };

    /**
     * Same pattern as scrollToATitle, aimed at aSubstTitle; its offset is summed through every
     * container that sits between it and the ScrollView.
     */
    public final Runnable scrollToASubstTitle = new Runnable() {
        @Override
        public void run() {
            scrollToView(DopingGuide.this, scrollView, aSubstTitle);
        }
    };

    /**
     * Targets aMethodTitle. Positions are measured when the runnable runs, not when it is created.
     */
    public final Runnable scrollToAMethodTitle = new Runnable() {
        @Override
        public void run() {
            scrollToView(DopingGuide.this, scrollView, aMethodTitle);
        }
    };

    /**
     * Targets bTitleContainer.
     */
    public final Runnable scrollToBTitle = new Runnable() {
        @Override
        public void run() {
            scrollToView(DopingGuide.this, scrollView, bTitleContainer);
        }
    };

    /**
     * Targets cTitleContainer.
     */
    public final Runnable scrollToCTitle = new Runnable() {
        @Override
        public void run() {
            scrollToView(DopingGuide.this, scrollView, cTitleContainer);
        }
    };

    /**
     * Each runnable from here on targets one numbered section title. They differ only in the view
     * passed to scrollToView.
     */
    public final Runnable scrollToAS0Title = new Runnable() {
        @Override
        public void run() {
            scrollToView(DopingGuide.this, scrollView, titleAS0);
        }
    };

    public final Runnable scrollToAS1Title = new Runnable() {
        @Override
        public void run() {
            scrollToView(DopingGuide.this, scrollView, titleAS1);
        }
    };

    public final Runnable scrollToAS2Title = new Runnable() {
        @Override
        public void run() {
            scrollToView(DopingGuide.this, scrollView, titleAS2);
        }
    };

    public final Runnable scrollToAS3Title = new Runnable() {
        @Override
        public void run() {
            scrollToView(DopingGuide.this, scrollView, titleAS3);
        }
    };

    public final Runnable scrollToAS4Title = new Runnable() {
        @Override
        public void run() {
            scrollToView(DopingGuide.this, scrollView, titleAS4);
        }
    };

    public final Runnable scrollToAS5Title = new Runnable() {
        @Override
        public void run() {
            scrollToView(DopingGuide.this, scrollView, titleAS5);
        }
    };

    /**
     * The A_M titles follow the same pattern as the A_S titles above.
     */
    public final Runnable scrollToAM1Title = new Runnable() {
        @Override
        public void run() {
            scrollToView(DopingGuide.this, scrollView, titleAM1);
        }
    };

    public final Runnable scrollToAM2Title = new Runnable() {
        @Override
        public void run() {
            scrollToView(DopingGuide.this, scrollView, titleAM2);
        }
    };

    public final Runnable scrollToAM3Title = new Runnable() {
        @Override
        public void run() {
            scrollToView(DopingGuide.this, scrollView, titleAM3);
        }
    };

    /**
     * The B_S titles follow the same pattern again.
     */
    public final Runnable scrollToBS6Title = new Runnable() {
        @Override
        public void run() {
            scrollToView(DopingGuide.this, scrollView, titleBS6);
        }
    };

    public final Runnable scrollToBS7Title = new Runnable() {
        @Override
        public void run() {
            scrollToView(DopingGuide.this, scrollView, titleBS7);
        }
    };

    public final Runnable scrollToBS8Title = new Runnable() {
        @Override
        public void run() {
            scrollToView(DopingGuide.this, scrollView, titleBS8);
        }
    };

    public final Runnable scrollToBS9Title = new Runnable() {
        @Override
        public void run() {
            scrollToView(DopingGuide.this, scrollView, titleBS9);
        }
    };

    /**
     * Targets titleCP1, the last numbered title.
     */
    public final Runnable scrollToCP1Title = new Runnable() {
        @Override
        public void run() {
            scrollToView(DopingGuide.this, scrollView, titleCP1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before any findViewById call, because the lookups search the
        // inflated hierarchy; if the order were reversed, every field would come back null.
        setContentView(R.layout.activity_doping_guide);
        // The casts assume each id names a view of the stated type in activity_doping_guide; a
        // mismatch would throw ClassCastException when the screen is created.
        scrollView = (ScrollView)findViewById(R.id.dop_scroll);
        aTitleContainer = (LinearLayout)findViewById(R.id.dop_A_title_container);
        bTitleContainer = (LinearLayout)findViewById(R.id.dop_B_title_container);
        cTitleContainer = (LinearLayout)findViewById(R.id.dop_C_title_container);
        aBodyContainer = (LinearLayout)findViewById(R.id.dop_A_body_container);
        bBodyContainer = (LinearLayout)findViewById(R.id.dop_B_body_container);
        cBodyContainer = (LinearLayout)findViewById(R.id.dop_C_body_container);
        aSubstBodyContainer = (LinearLayout)findViewById(R.id.dop_A_subst_body_container);
        aMethodBodyContainer = (LinearLayout)findViewById(R.id.dop_A_method_body_container);
        aTopTitle = (TextView) findViewById(R.id.dop_A_top_title);
        bTopTitle = (TextView) findViewById(R.id.dop_B_top_title);
        cTopTitle = (TextView) findViewById(R.id.dop_C_top_title);
        aTitle = (TextView) findViewById(R.id.dop_A_title);
        bTitle = (TextView) findViewById(R.id.dop_B_title);
        cTitle = (TextView) findViewById(R.id.dop_C_title);
        aSubstTitle = (TextView) findViewById(R.id.dop_A_subst_title);
        aMethodTitle = (TextView) findViewById(R.id.dop_A_method_title);
        titleAM1 = (TextView) findViewById(R.id.dop_title_A_M1);
        titleAM2 = (TextView) findViewById(R.id.dop_title_A_M2);
        titleAM3 = (TextView) findViewById(R.id.dop_title_A_M3);
        titleAS0 = (TextView) findViewById(R.id.dop_title_A_S0);
        titleAS1 = (TextView) findViewById(R.id.dop_title_A_S1);
        titleAS2 = (TextView) findViewById(R.id.dop_title_A_S2);
        titleAS3 = (TextView) findViewById(R.id.dop_title_A_S3);
        titleAS4 = (TextView) findViewById(R.id.dop_title_A_S4);
        titleAS5 = (TextView) findViewById(R.id.dop_title_A_S5);
        titleBS6 = (TextView) findViewById(R.id.dop_title_B_S6);
        titleBS7 = (TextView) findViewById(R.id.dop_title_B_S7);
        titleBS8 = (TextView) findViewById(R.id.dop_title_B_S8);
        titleBS9 = (TextView) findViewById(R.id.dop_title_B_S9);
        titleCP1 = (TextView) findViewById(R.id.dop_title_C_P1);
        introText = (TextView) findViewById(R.id.dop_intro);
        aExplanation = (TextView) findViewById(R.id.dop_A_explanation);
        bExplanation = (TextView) findViewById(R.id.dop_B_explanation);
        bottomExplanation = (TextView) findViewById(R.id.dop_bottom_explanation);
        textAM1 = (TextView) findViewById(R.id.dop_text_A_M1);
        textAM2 = (TextView) findViewById(R.id.dop_text_A_M2);
        textAM3 = (TextView) findViewById(R.id.dop_text_A_M3);
        textAS0 = (TextView) findViewById(R.id.dop_text_A_S0);
        textAS1 = (TextView) findViewById(R.id.dop_text_A_S1);
        textAS2 = (TextView) findViewById(R.id.dop_text_A_S2);
        textAS3 = (TextView) findViewById(R.id.dop_text_A_S3);
        textAS4 = (TextView) findViewById(R.id.dop_text_A_S4);
        textAS5 = (TextView) findViewById(R.id.dop_text_A_S5);
        textBS6 = (TextView) findViewById(R.id.dop_text_B_S6);
        textBS7 = (TextView) findViewById(R.id.dop_text_B_S7);
        textBS8 = (TextView) findViewById(R.id.dop_text_B_S8);
        textBS9 = (TextView) findViewById(R.id.dop_text_B_S9);
        textCP1 = (TextView) findViewById(R.id.dop_text_C_P1);
        aSubstArrow = (ImageView)findViewById(R.id.dop_A_arrow_subst);
        aMethodArrow = (ImageView)findViewById(R.id.dop_A_arrow_method);
        // Html.fromHtml turns the markup stored in each string resource into styled text, so tags
        // in the resources show as formatting rather than literal characters.
        introText.setText(Html.fromHtml(getString(R.string.dop_text_intro)));
        aExplanation.setText(Html.fromHtml(getString(R.string.dop_text_A_explanation)));
        bExplanation.setText(Html.fromHtml(getString(R.string.dop_text_B_explanation)));
        bottomExplanation.setText(Html.fromHtml(getString(R.string.dop_text_explanation_bottom)));
        textAS0.setText(Html.fromHtml(getString(R.string.dop_text_A_S0)));
        textAS1.setText(Html.fromHtml(getString(R.string.dop_text_A_S1)));
        textAS2.setText(Html.fromHtml(getString(R.string.dop_text_A_S2)));
        textAS3.setText(Html.fromHtml(getString(R.string.dop_text_A_S3)));
        textAS4.setText(Html.fromHtml(getString(R.string.dop_text_A_S4)));
        textAS5.setText(Html.fromHtml(getString(R.string.dop_text_A_S5)));
        textAM1.setText(Html.fromHtml(getString(R.string.dop_text_A_M1)));
        textAM2.setText(Html.fromHtml(getString(R.string.dop_text_A_M2)));
        textAM3.setText(Html.fromHtml(getString(R.string.dop_text_A_M3)));
        textBS6.setText(Html.fromHtml(getString(R.string.dop_text_B_S6)));
        textBS7.setText(Html.fromHtml(getString(R.string.dop_text_B_S7)));
        textBS8.setText(Html.fromHtml(getString(R.string.dop_text_B_S8)));
        textBS9.setText(Html.fromHtml(getString(R.string.dop_text_B_S9)));
        textCP1.setText(Html.fromHtml(getString(R.string.dop_text_C_P1)));
        // Listeners come last, after every field is bound, because each receives the whole
        // activity and may read any field. The same listener class is reused with different
        // integers, for example TabOneClickListener with 0 on aTitleContainer and 1 on
        // bTitleContainer.
        aTitleContainer.setOnClickListener(new TabOneClickListener(self, 0));
        bTitleContainer.setOnClickListener(new TabOneClickListener(self, 1));
        cTitleContainer.setOnClickListener(new TabTwoClickListener(self, 1));
        // ExpandArrowClickListener and ExpandArrowAltClickListener take 1 on aSubstTitle and
        // aMethodTitle, and 0 on titleAM1 and titleAM2 further down.
        aSubstTitle.setOnClickListener( new ExpandArrowClickListener(self, 1));
        aMethodTitle.setOnClickListener( new ExpandArrowAltClickListener(self, 1));
        // The Section…ClickListener classes are used twice each: with 1 on titleAS0–titleAS4 and
        // with 0 on titleAM3 and titleBS6–titleBS9.
        titleAS0.setOnClickListener( new SectionToggleClickListener(self, 1));
        titleAS1.setOnClickListener( new SectionFiveClickListener(self ,1));
        titleAS2.setOnClickListener( new SectionSixClickListener(self, 1));
        titleAS3.setOnClickListener( new SectionSevenClickListener(self, 1));
        titleAS4.setOnClickListener( new SectionEightClickListener(self ,1));
        titleAS5.setOnClickListener( new TabTwoClickListener(self, 0));
        titleAM1.setOnClickListener( new ExpandArrowClickListener(self, 0));
        titleAM2.setOnClickListener( new ExpandArrowAltClickListener(self, 0));
        titleAM3.setOnClickListener( new SectionToggleClickListener(self, 0));
        titleBS6.setOnClickListener( new SectionFiveClickListener(self ,0));
        titleBS7.setOnClickListener( new SectionSixClickListener(self, 0));
        titleBS8.setOnClickListener( new SectionSevenClickListener(self, 0));
        titleBS9.setOnClickListener( new SectionEightClickListener(self ,0));
        // ClickActionListenerAlt takes its arguments in the opposite order to the other listeners:
        // the integer first, then the activity.
        titleCP1.setOnClickListener( new ClickActionListenerAlt(1, self));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The menu resource is shared with other screens, so it includes an item that leads back
        // to this screen.
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_global, menu);
        // setOptionalIconsVisible belongs to the appcompat MenuBuilder class, not the Menu
        // interface, so the cast is guarded. If the menu is some other type, icons stay hidden and
        // the self-link stays visible.
        if (menu instanceof MenuBuilder) {
            final MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
            // Hides the entry that would open this same guide again; its case in
            // onOptionsItemSelected is only reached when this hiding did not happen.
            m.findItem(R.id.menuBttnGoAntiDoping).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Adds up the target's position relative to the ScrollView, starting from the point (0,0), and
     * scrolls there smoothly. Only the vertical total is used; the horizontal sum is worked out
     * but the scroll always goes to x = 0. Example: a title with top 20 inside a layout with top
     * 300 in the ScrollView's child gives p.y = 320, so smoothScrollTo(0, 320) brings the title to
     * the top of the viewport.
     */
    public static void scrollToView(final DopingGuide guide, final ScrollView scrollViewParent, final View view) {
        final Point p = new Point();
        guide.accumulateOffset(scrollViewParent, view.getParent(), view, p);
        scrollViewParent.smoothScrollTo(0, p.y);
    }

    /*Sums the offsets of child and its parents up to ancestor*/
    public void accumulateOffset(
            final ViewGroup ancestor,
            final ViewParent parentt,
            final View child,
            final Point accumulatedOffset)
    {
        // The cast assumes every parent on the way up is a ViewGroup, which holds for views inside
        // the ScrollView's own hierarchy.
        final ViewGroup parent = (ViewGroup) parentt;
        // getLeft and getTop are relative to the direct parent, so walking upward and adding each
        // level turns them into an offset inside ancestor.
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        // The recursion ends on the level whose parent equals ancestor: that child's offset is
        // added, but the ancestor's own position never is, so the result is relative to the
        // ancestor's content. The view must lie inside ancestor, because only reaching it stops
        // the climb; otherwise the walk keeps going up to the view root.
        if (!parent.equals(ancestor)) {
            accumulateOffset(ancestor, parent.getParent(), parent, accumulatedOffset);
        }
    }

    /*Implements action to be taken when a particular menu option is tapped by the user*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled id starts the matching activity with a plain Intent and returns true to
        // mark the tap as consumed. Unknown ids go to the superclass, which handles things such as
        // the home or up action.
        switch (item.getItemId()){
            case R.id.menuCimBttnGoCIM: {
                startActivity(new Intent(DopingGuide.this, CimChapter.class));
                return true;
            }
            case R.id.menuBttnGoHome: {
                startActivity(new Intent(DopingGuide.this, MainActivity.class));
                return true;
            }
            case R.id.menuBttnGoMYA: {
                startActivity(new Intent(DopingGuide.this, MYA.class));
                return true;
            }
            case R.id.menuBttnGoGPD: {
                startActivity(new Intent(DopingGuide.this, GPD.class));
                return true;
            }
            case R.id.menuBttnGoInteracSubst: {
                startActivity(new Intent(DopingGuide.this, Interaction_subst.class));
                return true;
            }
            case R.id.menuBttnGoIdentif : {
                startActivity(new Intent(DopingGuide.this, SearchByFCP.class));
                return true;
            }
            case R.id.menuBttnGoSBname : {
                startActivity(new Intent(DopingGuide.this, SBName.class));
                return true;
            }
            case R.id.menuBttnGoSBlabo : {
                startActivity(new Intent(DopingGuide.this, SearchByLabo.class));
                return true;
            }
            case R.id.menuBttnGoSBdci: {
                startActivity(new Intent(DopingGuide.this, SearchByDCI.class));
                return true;
            }
            case R.id.menuBttnGoSBatc: {
                startActivity(new Intent(DopingGuide.this, SearchByATC1.class));
                return true;
            }
            case R.id.menuBttnGoSBctp: {
                startActivity(new Intent(DopingGuide.this, SearchByCTP1.class));
                return true;
            }
            // Starting DopingGuide from within DopingGuide opens a new instance on top of this
            // one. This case is only reachable when the menu item was not hidden in
            // onCreateOptionsMenu.
            case R.id.menuBttnGoAntiDoping: {
                startActivity(new Intent(DopingGuide.this, DopingGuide.class));
                return true;
            }
            case R.id.menuBttnGoAbout : {
                startActivity(new Intent(DopingGuide.this, AboutAsafar.class));
                return true;
            }
            case R.id.menuBttnContact : {
                // The contact action is delegated to ContactHelper with this activity as the
                // context, rather than being handled through an Intent built here.
                ContactHelper.openContact(self);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
