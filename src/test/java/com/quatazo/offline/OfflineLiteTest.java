/*
 * Robolectric tests of OfflineLite's search. Each test starts the activity with searchMode 2,
 * types into the static searchField and counts the rows of the static resultsList after running
 * the main looper past the typing delay. Filters are chosen by clicking radio and filter buttons,
 * which search again on the text already typed. The expected counts are rows of the local test
 * data, noted beside each call.
 */
package com.quatazo.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quatazo.asafargp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The offline search over the local T_ASAFAR table, started by intent (manifest). */
@RunWith(RobolectricTestRunner.class)
public class OfflineLiteTest {

    @Test
    public void typedNameListsDrugsWhoseNameContainsIt() {
        OfflineLite lite = start();
        assertEquals(2, type("amox")); // AMOXIRA 500 and 250
        // Rows exist as children only after a layout pass, so the list is measured and laid out at
        // 1080×1920 before its first row is read.
        OfflineLite.resultsList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        OfflineLite.resultsList.layout(0, 0, 1080, 1920);
        TextView name = OfflineLite.resultsList.getChildAt(0).findViewById(R.id.offlineLite_item_name);
        assertEquals("AMOXIRA", name.getText().toString());
        assertEquals(View.VISIBLE, lite.clearSearchButton.getVisibility());
        assertEquals(View.GONE, OfflineLite.searchProgressLayout.getVisibility());
    }

    @Test
    public void nameFiltersSearchStartAndEndOfName() {
        OfflineLite lite = start();
        assertEquals(2, type("nova")); // IBUNOVA, twice
        // Name start finds nothing for "nova", since IBUNOVA only ends with it, and the empty
        // result shows noDrugsView; name end finds both rows again.
        lite.nameStartButton.performClick();
        assertEquals(0, results());
        assertEquals(View.VISIBLE, OfflineLite.noDrugsView.getVisibility());
        lite.nameEndButton.performClick();
        assertEquals(2, results());
        assertEquals(View.GONE, OfflineLite.noDrugsView.getVisibility());
    }

    @Test
    public void substanceFiltersChooseSingleAllOrCombinedProducts() {
        OfflineLite lite = start();
        lite.findViewById(R.id.offlineLite_rb_subst).performClick();
        assertEquals(View.VISIBLE, lite.substFilterContainer.getVisibility());
        assertEquals(3, type("amoxi")); // AMOXIRA twice, CLAVONYX (with clavulanic acid)
        lite.substPlainButton.performClick();
        assertEquals(2, results());
        lite.substCombinedButton.performClick();
        assertEquals(1, results());
        lite.substAllButton.performClick();
        assertEquals(3, results());
    }

    @Test
    public void laboratoryAndPriceSearches() {
        OfflineLite lite = start();
        lite.findViewById(R.id.offlineLite_rb_lab).performClick();
        assertEquals(0, type("Phar")); // under 5 characters: no search
        assertEquals(View.GONE, OfflineLite.noDrugsView.getVisibility());
        assertEquals(4, type("Pharma")); // PharmaNova
        assertEquals(3, type("Biomédis")); // accents dropped, as the lab column holds the name
        assertEquals(3, type("Biomedis"));
        lite.findViewById(R.id.offlineLite_rb_price).performClick();
        assertEquals("", OfflineLite.searchField.getText().toString()); // letters don't make a price
        assertEquals(1, type("28"));
        // A price that matches no drug shows noDrugsView, unlike the too-short lab text above,
        // which leaves it hidden.
        assertEquals(0, type("999"));
        assertEquals(View.VISIBLE, OfflineLite.noDrugsView.getVisibility());
    }

    private static OfflineLite start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, OfflineLite.class);
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0)); // declared in the manifest
        // searchMode is static, so it is set before the activity is built to give every test the
        // same starting mode whatever an earlier test chose.
        OfflineLite.searchMode = 2;
        return Robolectric.buildActivity(OfflineLite.class, intent).setup().get();
    }

    /** Types the text and lets the search run (700 ms after the last keystroke). */
    private static int type(String text) {
        OfflineLite.searchField.setText(text);
        return results();
    }

    private static int results() {
        // idleFor 800 ms covers the 700 ms delay after the last keystroke; a list that is not
        // visible counts as 0 rows whatever its adapter holds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        return OfflineLite.resultsList.getVisibility() == View.VISIBLE
                ? OfflineLite.resultsList.getAdapter().getItemCount() : 0;
    }
}
