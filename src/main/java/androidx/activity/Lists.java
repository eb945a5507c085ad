/*
 * Gives a RecyclerView a new LinearLayoutManager that uses the view's own context and the given
 * orientation.
 */
package androidx.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * R8-outlined helper of the app (R8 put it in this package): a one-column list layout for a
 * RecyclerView.
 */
public final class Lists {

    public static void linearLayout(int orientation, RecyclerView recyclerView) {
        // Passing false for reverseLayout keeps rows in adapter order, from top to bottom or from
        // start to end.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, false));
    }
}
