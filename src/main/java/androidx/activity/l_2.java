/*
 * One runnable type serves three screens, and kind picks which one. Kind 2 fills CimChapter's
 * shared result list by scanning seven tables in a fixed order, then installs an adapter and a
 * vertical layout, hides the loading view, and schedules the keyboard toggle. Kinds 3 and 4 pass
 * work to DrugDatabase and to OfflineLite. target must be an instance of the class that the kind
 * expects, or the cast fails.
 */
package androidx.activity;

import android.database.Cursor;
import android.database.SQLException;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.cim.CimChapter;
import com.quatazo.asafargp.sbctp.SearchByCTP4showMedics;
import com.quatazo.offline.OfflineLite;

import java.text.Normalizer;

import app.cim.list.CimItem;
import app.cim.list.CimListAdapter;
import app.db.DrugDatabase;

/**
 * R8-merged runnable of the app: kind picks the action and the class of the target.
 * Kind 2: CIM text search of CimChapter. Kind 3: loads the drugs of SearchByCTP4showMedics' CTP
 * class. Kind 4: OfflineLite's search of all products with the substance.
 */
public final class l_2 implements Runnable {

    public final int kind;
    public final Object target;

    public l_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                // Kind 2 needs a CimChapter target, and kind 4 needs an OfflineLite target; kind 3
                // ignores target and reads a static name.
                searchCim((CimChapter) target);
                break;
            case 3:
                DrugDatabase.loadCtpDrugs(SearchByCTP4showMedics.selectedName, 4);
                break;
            case 4:
                ((OfflineLite) target).searchBySubst("%");
                break;
            default:
                break;
        }
    }

    /**
     * Lists the CIM entries of every level whose code or title (compared without diacritics and
     * case) contains CimChapter.searchText, up to R.integer.cim_search_max_results rows.
     */
    private static void searchCim(CimChapter chapter) {
        String query = chapter.searchText.toLowerCase();
        int limit = chapter.getResources().getInteger(R.integer.cim_search_max_results);
        // The tables are scanned in this order, and each one in ORD order, so the results list the
        // chapter level first and the deepest level last.
        String[] tables = {"CIM_CHAP", "CIM_GROUP", "CIM_S_GROUP", "CIM_S_S_GROUP", "CIM_CATEG", "CIM_S_CATEG", "CIM_S_S_CATEG"};
        boolean limitReached = false;
        // The static list is cleared before it is refilled, because the adapter built below shows
        // this same list object.
        CimChapter.chapters.clear();
        // The flag stops the outer loop as well. Once the limit is hit, no further tables are
        // queried.
        for (int t = 0; t < tables.length && !limitReached; t++) {
            // try-with-resources closes the cursor even when the inner break leaves the loop
            // early.
            try (Cursor cursor = DrugDatabase.database.query(tables[t], new String[]{"CODE", "TITLE", "DESCR"}, null, null, null, null, "ORD asc")) {
                while (cursor.moveToNext()) {
                    String code = cursor.getString(0);
                    String title = cursor.getString(1);
                    // NFD splits an accented letter into its base and a combining mark, and \p{M}
                    // removes the mark. For example, "É" becomes "E" and then "e".
                    String plainTitle = Normalizer.normalize(title, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
                    if (plainTitle.contains(query) || code.toLowerCase().contains(query)) {
                        // The check runs before an add, so the flag is set only when a match
                        // beyond the limit exists. With limit 3, a fourth match sets the flag;
                        // exactly three matches leave it false.
                        if (CimChapter.chapters.size() == limit) {
                            limitReached = true;
                            break;
                        }
                        // Search results fill only code, title and description; the four hierarchy
                        // fields stay empty strings.
                        CimChapter.chapters.add(new CimItem("", "", "", "", code, title, cursor.getString(2)));
                    }
                }
            } catch (SQLException e) {
                // a table that can't be read adds no result
            }
        }
        // The adapter is built after the loop, so it shows whatever was collected, including an
        // empty list when nothing matches.
        chapter.chapterList.setAdapter(new CimListAdapter(chapter, CimChapter.chapters, 8));
        Lists.linearLayout(RecyclerView.VERTICAL, chapter.chapterList);
        chapter.searchLoading.setVisibility(View.GONE);
        if (limitReached) {
            // The title changes only when more matches existed than were shown; otherwise it keeps
            // its current text.
            chapter.titleView.setText(CimChapter.resultLimitText);
        }
        // The pending toggle is removed before the new post, so repeated searches leave only one
        // delayed toggle queued.
        chapter.handler.removeCallbacks(chapter.toggleRunnable);
        chapter.handler.postDelayed(chapter.toggleRunnable, CimChapter.closeKeyboardDelay);
    }
}
