/*
 * Follows the home screen's new-to-market button into NewToMarket and checks that its list holds
 * exactly the T_ASAFAR rows flagged NW = '1'. It then taps the second row and expects three
 * things: one more HSBN history row for that drug's ID and shown name, a SelnoNia start on that
 * ID, and a sheet whose title, loaded from the replacement server, matches the name.
 */
package com.quatazo.asafargp.newToMarket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.MainActivity;
import com.quatazo.asafargp.R;
import com.quatazo.asafargp.selnoNia.SelnoNia;
import com.squareup.picasso.PicassoProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.DrugDatabase;
import testsupport.Idle;
import testsupport.ReplacementServer;
import ui.list.NewToMarketAdapter;

/** New to market, opened from the home screen: the drugs flagged new, a tap opens that drug's sheet. */
@RunWith(RobolectricTestRunner.class)
public class NewToMarketTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        ReplacementServer.ensureStarted();
    }

    @Test
    public void listsNewDrugsAndTapOpensItsSheet() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.mainbttnnewtomarket).performClick();
        // The screen is built from the intent the home button started, as the system would build
        // it.
        NewToMarket screen = Robolectric.buildActivity(NewToMarket.class, shadowOf(app).getNextStartedActivity()).setup().get();

        RecyclerView list = screen.findViewById(R.id.ntm_rv);
        // The count is checked against the live query and against the shipped total of three, so a
        // change to either the filter or the data shows up.
        assertEquals(DatabaseUtils.longForQuery(DrugDatabase.database, "SELECT count(*) FROM T_ASAFAR WHERE NW = '1'", null),
                list.getAdapter().getItemCount());
        assertEquals(3, list.getAdapter().getItemCount());

        NewToMarketAdapter.ItemViewHolder row = (NewToMarketAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(1);
        String name = row.drugName.getText().toString();
        // The ID comes from the adapter's static items list and the name from the bound row;
        // together they form the HSBN key counted before and after the tap.
        String[] entry = {NewToMarketAdapter.items.get(1).id, name};
        long history = DatabaseUtils.queryNumEntries(DrugDatabase.database, "HSBN", "ID = ? AND NM = ?", entry);
        SelnoNia.drugId = "001"; // as in a fresh process: no sheet opened yet
        row.parentLayout.performClick();
        Intent sheet = shadowOf(app).getNextStartedActivity();
        assertEquals(SelnoNia.class.getName(), sheet.getComponent().getClassName());
        assertEquals(entry[0], SelnoNia.defaultDrugId);
        // One tap adds exactly one history row for that ID and name.
        assertEquals(history + 1, DatabaseUtils.queryNumEntries(DrugDatabase.database, "HSBN", "ID = ? AND NM = ?", entry));

        Robolectric.setupContentProvider(PicassoProvider.class); // Robolectric installs no manifest providers
        SelnoNia drugSheet = Robolectric.buildActivity(SelnoNia.class, sheet).setup().get();
        TextView title = drugSheet.findViewById(R.id.tVFicheDrugName);
        // The title is filled after setup returns, so the test waits until it shows the name from
        // the list row.
        Idle.until(() -> title.getText().toString().equals(name));
    }
}
