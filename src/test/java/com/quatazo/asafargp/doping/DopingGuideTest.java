/*
 * Drives the doping guide screen under Robolectric in a small 360 by 320 dp window, so that opened
 * sections overflow the scroll view and scrolling can actually be checked. Each test gets a fresh
 * activity. tap clicks a view and then advances the main looper so that the posted scroll runs,
 * and assertScrolledTo compares window positions to check it. The section headers a, b and c are
 * checked for opening one at a time and for their colours. The item titles inside each section are
 * checked through checkGroup, and the options menu through Screens.clickMenu with a map of item
 * ids to the screens they must start.
 */
package com.quatazo.asafargp.doping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import testsupport.Screens;

/** The doping guide: sections and titles open one at a time and the tapped title is scrolled to the top. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h320dp")
public class DopingGuideTest {

    /**
     * Used only to resolve the expected colour resources in assertHeader.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private DopingGuide guide;

    @Before
    public void open() {
        // setup() takes the activity through create, start and resume so that its views are
        // visible and isShown is meaningful. A new instance per test keeps sections opened by one
        // test from leaking into the next.
        guide = Robolectric.buildActivity(DopingGuide.class).setup().get();
    }

    /** Taps the view and lets the scroll posted 50 ms later run. */
    private void tap(View view) {
        view.performClick();
        // Idling past the posting delay runs the scroll runnable. With a shorter idle the scroll
        // would stay queued, and the position checks would see the old offset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
    }

    /** The view's top is at the top of the scroll view, unless the content is scrolled to its end. */
    private void assertScrolledTo(View view) {
        // Index 1 of each array receives the y coordinate in window space. Both views are located
        // in the same space, so equal values mean the view's top sits at the scroll view's top.
        int[] at = new int[2];
        int[] top = new int[2];
        view.getLocationInWindow(at);
        guide.scrollView.getLocationInWindow(top);
        // This is the largest scrollY the content allows: content height minus viewport height.
        // For example, with 900 px of content and a 320 px viewport, scrolling stops at 580, so a
        // title near the bottom cannot reach the top and the check accepts the end position
        // instead.
        int end = guide.scrollView.getChildAt(0).getHeight() - guide.scrollView.getHeight();
        assertTrue(at[1] == top[1] || guide.scrollView.getScrollY() == end);
    }

    /**
     * An open header uses the dark doping background with white text, and a closed one uses grey
     * 100 with grey 50 text. Both title lines must carry the same text colour.
     */
    private void assertHeader(View container, TextView topTitle, TextView title, boolean open) {
        int background = app.getColor(open ? R.color.mainIconDopingBgDark : R.color.colorGrey100);
        int text = app.getColor(open ? R.color.colorWhite : R.color.colorGrey50);
        // The cast assumes a plain ColorDrawable background. Any other drawable type throws
        // ClassCastException here rather than failing the assertion.
        assertEquals(background, ((ColorDrawable) container.getBackground()).getColor());
        assertEquals(text, topTitle.getCurrentTextColor());
        assertEquals(text, title.getCurrentTextColor());
    }

    @Test
    public void headersOpenOneSectionAtATimeAndScrollToIt() {
        // The intro is built from HTML markup: it must be a Spanned text with no literal tag left
        // in it.
        assertTrue(guide.introText.getText() instanceof Spanned);
        assertFalse(guide.introText.getText().toString().contains("<b>"));
        // All three section bodies start hidden.
        assertFalse(guide.aBodyContainer.isShown() || guide.bBodyContainer.isShown() || guide.cBodyContainer.isShown());

        tap(guide.aTitleContainer);
        assertTrue(guide.aBodyContainer.isShown());
        assertHeader(guide.aTitleContainer, guide.aTopTitle, guide.aTitle, true);
        assertScrolledTo(guide.aTitleContainer);

        // Opening b must close a, since only one section is open at a time.
        tap(guide.bTitleContainer);
        assertFalse(guide.aBodyContainer.isShown());
        assertTrue(guide.bBodyContainer.isShown());
        assertHeader(guide.aTitleContainer, guide.aTopTitle, guide.aTitle, false);
        assertHeader(guide.bTitleContainer, guide.bTopTitle, guide.bTitle, true);
        // b lies below the opened a, so scrollY above zero proves that a scroll really happened
        // rather than the title already being at the top.
        assertTrue(guide.scrollView.getScrollY() > 0);
        assertScrolledTo(guide.bTitleContainer);

        tap(guide.cTitleContainer);
        assertFalse(guide.bBodyContainer.isShown());
        assertTrue(guide.cBodyContainer.isShown());
        assertHeader(guide.bTitleContainer, guide.bTopTitle, guide.bTitle, false);
        assertHeader(guide.cTitleContainer, guide.cTopTitle, guide.cTitle, true);
        // With a section open, the bottom explanation is gone. It returns once every section is
        // closed again.
        assertEquals(View.GONE, guide.bottomExplanation.getVisibility());
        assertScrolledTo(guide.cTitleContainer);

        // A second tap on the open header closes it, which leaves no section open.
        tap(guide.cTitleContainer);
        assertFalse(guide.cBodyContainer.isShown());
        assertHeader(guide.cTitleContainer, guide.cTopTitle, guide.cTitle, false);
        assertEquals(View.VISIBLE, guide.bottomExplanation.getVisibility());
    }

    /** Each title of a group opens its own text, closes the others and schedules the scroll to itself. */
    private void checkGroup(TextView[] titles, TextView[] texts, Runnable[] scrolls) {
        // After title i is clicked, exactly text i must be shown and every other text of the group
        // must be hidden.
        for (int i = 0; i < titles.length; i++) {
            titles[i].performClick();
            // This is checked before idling. The click must post exactly this title's runnable
            // field on the activity's handler, so the three arrays must list their entries in the
            // same order.
            assertTrue(guide.handler.hasCallbacks(scrolls[i]));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            assertScrolledTo(titles[i]);
            for (int j = 0; j < texts.length; j++) {
                // The message carries the title and the index j, so a failure tells which text was
                // wrongly shown or hidden.
                assertEquals(titles[i].getText() + " / " + j, i == j, texts[j].isShown());
            }
        }
        // The last title is still open from the loop, so tapping it again must close its text.
        tap(titles[titles.length - 1]);
        assertFalse(texts[texts.length - 1].isShown());
    }

    @Test
    public void itemTitlesOpenTheirTextOneAtATimeAndScrollToTheTappedTitle() {
        // Short alias to keep the long array literals readable.
        DopingGuide g = guide;
        // The substance items sit inside section a's body, so a must be opened before its subgroup
        // can be tapped.
        tap(g.aTitleContainer);
        tap(g.aSubstTitle);
        assertTrue(g.aSubstBodyContainer.isShown());
        // An open subgroup's arrow is rotated by 180 degrees, and it returns to 0 when the
        // subgroup closes.
        assertEquals(180f, g.aSubstArrow.getRotation(), 0f);
        assertScrolledTo(g.aSubstTitle);
        checkGroup(new TextView[] {g.titleAS0, g.titleAS1, g.titleAS2, g.titleAS3, g.titleAS4, g.titleAS5},
                new TextView[] {g.textAS0, g.textAS1, g.textAS2, g.textAS3, g.textAS4, g.textAS5},
                new Runnable[] {g.scrollToAS0Title, g.scrollToAS1Title, g.scrollToAS2Title, g.scrollToAS3Title,
                        g.scrollToAS4Title, g.scrollToAS5Title});

        // Opening the methods subgroup closes the substances subgroup, in the same one-at-a-time
        // way as the top sections.
        tap(g.aMethodTitle);
        assertFalse(g.aSubstBodyContainer.isShown());
        assertTrue(g.aMethodBodyContainer.isShown());
        assertEquals(0f, g.aSubstArrow.getRotation(), 0f);
        assertEquals(180f, g.aMethodArrow.getRotation(), 0f);
        assertScrolledTo(g.aMethodTitle);
        checkGroup(new TextView[] {g.titleAM1, g.titleAM2, g.titleAM3},
                new TextView[] {g.textAM1, g.textAM2, g.textAM3},
                new Runnable[] {g.scrollToAM1Title, g.scrollToAM2Title, g.scrollToAM3Title});
        tap(g.aMethodTitle);
        assertFalse(g.aMethodBodyContainer.isShown());
        assertEquals(0f, g.aMethodArrow.getRotation(), 0f);

        // Section b's items continue a's numbering (6 to 9) and are tapped right after opening b,
        // with no subgroup in between.
        tap(g.bTitleContainer);
        checkGroup(new TextView[] {g.titleBS6, g.titleBS7, g.titleBS8, g.titleBS9},
                new TextView[] {g.textBS6, g.textBS7, g.textBS8, g.textBS9},
                new Runnable[] {g.scrollToBS6Title, g.scrollToBS7Title, g.scrollToBS8Title, g.scrollToBS9Title});

        tap(g.cTitleContainer);
        // A group of one still goes through the open, scroll and close cycle.
        checkGroup(new TextView[] {g.titleCP1}, new TextView[] {g.textCP1}, new Runnable[] {g.scrollToCP1Title});
    }

    @Test
    public void menuOpensTheOtherSectionsButNotItself() {
        // Every menu item that must start another screen, keyed by item id to the activity class
        // it is expected to start.
        Map<Integer, Class<?>> targets = new HashMap<>();
        targets.put(R.id.menuBttnGoHome, MainActivity.class);
        targets.put(R.id.menuBttnGoSBname, SBName.class);
        targets.put(R.id.menuBttnGoSBdci, SearchByDCI.class);
        targets.put(R.id.menuBttnGoSBlabo, SearchByLabo.class);
        targets.put(R.id.menuBttnGoSBatc, SearchByATC1.class);
        targets.put(R.id.menuBttnGoSBctp, SearchByCTP1.class);
        targets.put(R.id.menuBttnGoIdentif, SearchByFCP.class);
        targets.put(R.id.menuBttnGoInteracSubst, Interaction_subst.class);
        targets.put(R.id.menuBttnGoGPD, GPD.class);
        targets.put(R.id.menuBttnGoMYA, MYA.class);
        targets.put(R.id.menuCimBttnGoCIM, CimChapter.class);
        targets.put(R.id.menuBttnGoAbout, AboutAsafar.class);

        // A MenuBuilder lets the options menu be built without an action bar, so that item
        // visibility can be read directly.
        MenuBuilder menu = new MenuBuilder(guide);
        guide.onCreateOptionsMenu(menu);
        // The guide's own menu entry is hidden, so the menu cannot reopen the current screen.
        assertFalse(menu.findItem(R.id.menuBttnGoAntiDoping).isVisible());
        // The count returned by clickMenu must equal the number of mapped items. The contact item
        // is passed on its own because it is not in the map.
        assertEquals(targets.size(), Screens.clickMenu(guide, menu, targets, R.id.menuBttnContact));
    }
}
