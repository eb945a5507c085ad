/*
 * Walks the CIM lists from the chapter screen down through group, sub-group, sub-sub-group,
 * category, sub-category and sub-sub-category. At each level it checks the rows, the description
 * screen reached from a row's info icon and the screen's Up target. Rows are read through row,
 * which lays the list out first, and text, which joins a row's code and title with a bar. Tapping
 * a row records an intent that open rebuilds into the next screen; the lists of the deeper levels
 * are read from static fields of those screen classes. CimCateg records in parentLevel the kind of
 * parent that opened it, and its Up target follows that parent.
 */
package com.quatazo.asafargp.cim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The CIM lists from chapter down to sub-sub-category, each row's description and the way Up. */
@RunWith(RobolectricTestRunner.class)
public class CimBrowseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Package-visible so that CimChapterTest reuses it. View holders exist only after measuring
     * and layout, so both are forced at phone size before the row is fetched.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Gives code|title, for example A00|Choléra; a chapter title can itself hold a line break
     * before its code range.
     */
    static String text(View row) {
        return ((TextView) row.findViewById(R.id.tVCIMrVitemCode)).getText() + "|"
                + ((TextView) row.findViewById(R.id.tVCIMrVitemTitle)).getText();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the row and starts the screen it asked for. */
    private <T extends Activity> T open(RecyclerView list, int position, Class<T> screen) {
        row(list, position).performClick();
        // Checking the started class before building the screen catches a row that opens the wrong
        // level.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The screen that Up (home in the action bar) goes back to, and its flags if any. */
    private static String up(AppCompatActivity a) {
        // getShortClassName drops the app package, giving a name like .cim.CimGroup, followed by
        // the flags in decimal when any are set.
        Intent next = a.getSupportParentActivityIntent();
        return next.getComponent().getShortClassName() + (next.getFlags() == 0 ? "" : " " + next.getFlags());
    }

    /**
     * Both flags as one value, which is how up prints them for a parent intent that carries both.
     */
    private static final int CLEAR_TOP = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;

    /** Taps the row's info icon: the description screen shows the breadcrumb and text; Up goes back to the list's level. */
    private void descrip(RecyclerView list, int position, String breadcrumb, String descr, Class<?> level) {
        row(list, position).findViewById(R.id.iVCIMrVitemDescripIndicator).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The description screen is built from the intent that the icon tap started.
        CimDescrip d = Robolectric.buildActivity(CimDescrip.class, next).setup().get();
        assertEquals(breadcrumb, text(d, R.id.tv_cim_descr_breadcrumb));
        assertEquals(descr, text(d, R.id.tv_cim_descr_text));
        // Up from a description returns to the level whose list held the tapped icon, with both
        // clear-top flags.
        assertEquals(".cim." + level.getSimpleName() + " " + CLEAR_TOP, up(d));
    }

    @Test
    public void chaptersThenEachLevelOfTheChosenParentWithDescriptionsAndUp() {
        // Full labels, code then title, as the breadcrumbs and subtitles show them.
        String ch = "I Certaines maladies infectieuses et parasitaires A00-B99";
        String gr = "A00-A09 Maladies intestinales infectieuses";
        String sg = "A00-A04 Infections intestinales bactériennes";
        String ss = "A00-A01 Choléra, fièvres typhoïde et paratyphoïdes";
        String ct = "A01 Fièvres typhoïde et paratyphoïde";
        String sc = "A01.0 Fièvre typhoïde";

        CimChapter chapter = Robolectric.buildActivity(CimChapter.class).setup().get();
        RecyclerView list = chapter.chapterList;
        assertEquals(3, list.getAdapter().getItemCount());
        // A chapter row puts its code range on a second line under the title.
        assertEquals("I|Certaines maladies infectieuses et parasitaires\nA00-B99", text(row(list, 0)));
        // Row 1 has no description, so its info icon is hidden.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.iVCIMrVitemDescripIndicator).getVisibility());
        descrip(list, 0, ch, "Comprend : les maladies transmissibles. Exclut : formes précisées ailleurs.", CimChapter.class);

        CimGroup group = open(list, 0, CimGroup.class);
        assertEquals(app.getString(R.string.group_activity_subtitle) + "\n" + ch, text(group, R.id.tv_CIM_group_title));
        // The group list is read from a static field of CimGroup, not from the activity instance.
        list = CimGroup.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("A15-A19|Tuberculose", text(row(list, 1)));
        // Each deeper breadcrumb line starts with ➥ and one more leading space per level.
        descrip(list, 0, ch + "\n➥" + gr, "Comprend : les gastro-entérites infectieuses. Exclut : formes précisées ailleurs.", CimGroup.class);
        // Chapter and group go Up without flags, to home and to the chapters.
        assertEquals(".MainActivity", up(chapter));
        assertEquals(".cim.CimChapter", up(group));

        CimSGroup sGroup = open(list, 0, CimSGroup.class);
        assertEquals(app.getString(R.string.s_group_activity_subtitle) + "\n" + gr, text(sGroup, R.id.tv_CIM_s_group_title));
        list = CimSGroup.resultList;
        assertEquals("A08-A09|Infections intestinales virales et autres", text(row(list, 1)));
        descrip(list, 1, ch + "\n➥" + gr + "\n ➥A08-A09 Infections intestinales virales et autres",
                "Comprend : les diarrhées virales. Exclut : formes précisées ailleurs.", CimSGroup.class);
        assertEquals(".cim.CimGroup", up(sGroup));

        CimSSGroup ssGroup = open(list, 0, CimSSGroup.class);
        assertEquals(app.getString(R.string.s_s_group_activity_subtitle) + "\n" + sg, text(ssGroup, R.id.tv_CIM_s_s_group_title));
        list = CimSSGroup.resultList;
        assertEquals(2, list.getAdapter().getItemCount());
        descrip(list, 0, ch + "\n➥" + gr + "\n ➥" + sg + "\n  ➥" + ss,
                "Comprend : le choléra. Exclut : formes précisées ailleurs.", CimSSGroup.class);
        assertEquals(".cim.CimSGroup", up(ssGroup));

        CimCateg categ = open(list, 0, CimCateg.class);
        // Reached from a sub-sub-group, the category screen records ss, and its Up then goes to
        // CimSSGroup with the clear-top flags.
        assertEquals("ss", CimCateg.parentLevel);
        assertEquals(app.getString(R.string.categ_s_s_group_activity_subtitle) + "\n" + ss, text(categ, R.id.tv_CIM_categ_title));
        list = CimCateg.categoryList;
        assertEquals("A00|Choléra", text(row(list, 0)));
        String toCateg = ch + "\n➥" + gr + "\n ➥" + sg + "\n  ➥" + ss;
        descrip(list, 0, toCateg + "\n   ➥A00 Choléra",
                "Comprend : toutes les formes de choléra. Exclut : formes précisées ailleurs.", CimCateg.class);
        assertEquals(".cim.CimSSGroup " + CLEAR_TOP, up(categ));

        // Category row 1, A01, has sub-categories, so its tap opens CimSCateg.
        CimSCateg sCateg = open(list, 1, CimSCateg.class);
        assertEquals(app.getString(R.string.s_categ_activity_subtitle) + "\n" + ct, text(sCateg, R.id.tv_CIM_s_categ_title));
        list = CimSCateg.recyclerView;
        assertEquals("A01.4|Fièvre paratyphoïde, sans précision", text(row(list, 1)));
        descrip(list, 0, toCateg + "\n   ➥" + ct + "\n    ➥" + sc,
                "Comprend : l'infection à Salmonella typhi. Exclut : formes précisées ailleurs.", CimSCateg.class);
        assertEquals(".cim.CimCateg", up(sCateg));

        CimSSCateg ssCateg = open(list, 0, CimSSCateg.class);
        assertEquals(app.getString(R.string.s_s_categ_activity_subtitle) + "\n" + sc, text(ssCateg, R.id.tv_CIM_s_s_categ_title));
        list = CimSSCateg.resultList;
        assertEquals("A01.00|Fièvre typhoïde, sans complication", text(row(list, 0)));
        // The last level has no children, so its rows take no clicks.
        assertFalse(row(list, 0).hasOnClickListeners());
        descrip(list, 1, toCateg + "\n   ➥" + ct + "\n    ➥" + sc + "\n     ➥A01.01 Méningite typhoïdique",
                "Comprend : l'atteinte méningée. Exclut : formes précisées ailleurs.", CimSSCateg.class);
        assertEquals(".cim.CimSCateg", up(ssCateg));
    }

    @Test
    public void groupAndSubGroupRowsOfCategoriesOpenCategoriesAndRowsWithoutChildOpenNothing() {
        // Groups and sub-groups can open categories directly, skipping levels; parentLevel then
        // records gr or sg, and Up returns to that level.
        CimChapter chapter = Robolectric.buildActivity(CimChapter.class).setup().get();
        open(chapter.chapterList, 0, CimGroup.class);
        CimCateg categ = open(CimGroup.recyclerView, 1, CimCateg.class);
        assertEquals("gr", CimCateg.parentLevel);
        assertEquals(app.getString(R.string.categ_group_activity_subtitle) + "\nA15-A19 Tuberculose", text(categ, R.id.tv_CIM_categ_title));
        assertEquals("A15|Tuberculose de l'appareil respiratoire", text(row(CimCateg.categoryList, 0)));
        assertEquals(".cim.CimGroup " + CLEAR_TOP, up(categ));

        open(CimGroup.recyclerView, 0, CimSGroup.class);
        open(CimSGroup.resultList, 1, CimCateg.class);
        assertEquals("sg", CimCateg.parentLevel);
        assertEquals("A08|Infections intestinales virales", text(row(CimCateg.categoryList, 0)));

        // The first group of the second chapter opens categories directly.
        open(chapter.chapterList, 1, CimGroup.class);
        open(CimGroup.recyclerView, 0, CimCateg.class);
        // Row 0 of this category list has no children, so tapping it starts nothing.
        row(CimCateg.categoryList, 0).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        open(CimCateg.categoryList, 1, CimSCateg.class);
        // The same holds for a sub-category with no children.
        row(CimSCateg.recyclerView, 1).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
