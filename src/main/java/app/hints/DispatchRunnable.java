/*
 * Runs one deferred action chosen by the integer kind against the object in payload, which each
 * branch casts to its own type: a substance search screen, an ATC drug list screen, an SBName
 * screen, an offline search screen, two text-field icon delegates and, for every other kind, an
 * Installations task. Kind 0 reads the search field, looks up accent-insensitive substance matches
 * in the local SQLite database and switches between the result, hint and no-result views. Kind 3
 * re-runs whichever offline search mode is active and shows or hides the clear button. The default
 * kind reads a persisted installation entry under two locks and upgrades it when needed, then
 * notifies listeners and queues a follow-up task. The runnable keeps no state beyond its two final
 * fields, and every result is written to the payload or to static fields of other classes.
 */
package app.hints;

import android.database.Cursor;
import android.database.SQLException;
import android.text.Editable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.interac.Interaction_subst;
import com.quatazo.asafargp.sbatc.SearchByATC3showMedics;
import com.quatazo.asafargp.sbname.SBName;
import com.quatazo.offline.OfflineLite;

import app.core.AppInstance;
import offlinelist.AsafarRecord;
import app.db.DrugDatabase;
import app.installations.InstallationTask;
import app.installations.Installations;
import app.installations.local.InstallationEntry;
import app.lock.CrossProcessLock;
import app.ui.inputlayout.ClearIconDelegate;
import app.ui.inputlayout.DropdownIconDelegate;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Runs one of several screen actions, chosen by {@code kind}, on the given payload.
 */
public final class DispatchRunnable
        implements Runnable {

    /**
     * Selects the branch in run(). Kinds 0, 1, 2, 3, 5 and 6 each have their own case, and any
     * other value, 4 included, falls to the installation branch. The payload must be an instance
     * of the type that branch casts to, or run() throws ClassCastException.
     */
    public final int kind;
    /**
     * Cast without checks in every branch. A null payload passes the cast and only fails when one
     * of its members is first used.
     */
    public final Object payload;

    public DispatchRunnable( int kind, Object payload ) {
        this.kind    = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {

        // Each case ends in its own break or return, so no case falls through into the next.
        switch ( kind ) {
            case 0:

                // Kind 0 handles the substance interaction screen.
                final Interaction_subst interacSubst = ( Interaction_subst ) payload;

                Editable editable            = interacSubst.nameInput.getText ();
                // requireNonNull throws if the field returns no Editable. Because the text is
                // trimmed, input made only of spaces counts as length 0 and goes to the
                // empty-field handling at the end.
                String   searchText          = Objects.requireNonNull ( editable ).toString ().trim ();
                int      searchStringLength  = searchText.length ();

                // getClass() is called only so that a null state object throws
                // NullPointerException here, and its result is discarded.
                interacSubst.interacSubstState.getClass ();
                // The search text is stored in a static field shared by every InteractionItem. The
                // accent stripping below reads it back from that field, so this assignment must
                // come first.
                InteractionItem.searchText = searchText;
                int minSearchLength = Interaction_subst.minSearchLength;
                // The no-result panel starts hidden on each run and is shown again only when a
                // long enough search returns no rows.
                interacSubst.noResultContainer.setVisibility ( View.GONE );

                // Text shorter than minSearchLength runs no query, and only the clear-button logic
                // after this block applies. If the minimum were 3, "am" would skip the database
                // and "amo" would query it.
                if ( searchStringLength >= minSearchLength ) {

                    // While a query is active, the check button gives way to the clear button.
                    interacSubst.checkButton.setVisibility ( View.GONE );
                    interacSubst.clearButton.setVisibility ( View.VISIBLE );

                    Log.d ( "Interaction_subst", "getSubstList: " );
                    interacSubst.noResultContainer.setVisibility ( View.GONE );
                    interacSubst.inviteFromList.setVisibility ( View.VISIBLE );
                    interacSubst.hideInviteToAdd ();
                    interacSubst.removeAllText.setVisibility ( View.GONE );
                    interacSubst.resultRecycler.setVisibility ( View.VISIBLE );

                    // The hint list and display panel are hidden so that only the result list is
                    // visible during a search.
                    interacSubst.hintRecycler.setVisibility ( View.GONE );
                    interacSubst.displayContainer.setVisibility ( View.GONE );

                    ArrayList<InteractionItem> allItems;

                    // NFD splits an accented letter into a base letter plus combining marks, and
                    // removing every \p{M} mark leaves only the base letters. So "é" becomes "e",
                    // which lets the text match the SUBST_NOACCENT column.
                    String searchTextNoAccent = Normalizer.normalize (
                            InteractionItem.searchText,
                            Normalizer.Form.NFD
                    ).replaceAll ( "\\p{M}", "" );

                    interacSubst.updateInfoStore.getClass ();
                    // The list is a static field of Interaction_subst. It is cleared and refilled
                    // in place rather than replaced, so a search that finds nothing leaves it
                    // empty.
                    allItems = Interaction_subst.allItems;
                    allItems.clear ();

                    // Returns one row per substance whose accent-free name contains the text,
                    // ordered by that name. The LEFT JOINs keep substances that have no class, and
                    // COALESCE turns their NULL GROUP_CONCAT into "". Several classes are joined
                    // with ". ", so classes A and B give "A. B".
                    String query =
                            "SELECT i_s.ID_SUBST, i_s.SUBST, i_s.INTERAC_GROUP, " +
                                    "COALESCE (GROUP_CONCAT (ic.INTERAC_CLASS, '. '), '') " +
                                    "AS INTERAC_CLASS " +
                                    "FROM INTERAC_SUBST i_s " +
                                    "LEFT JOIN INTERAC_J_CLASS_SUBST ijcs ON i_s.ID_SUBST = ijcs.ID_SUBST " +
                                    "LEFT JOIN INTERAC_CLASS ic ON ijcs.ID_CLASS = ic.ID_CLASS " +
                                    "WHERE SUBST_NOACCENT LIKE ? " +
                                    "GROUP BY i_s.ID_SUBST, i_s.SUBST, i_s.INTERAC_GROUP " +
                                    "ORDER BY i_s.SUBST_NOACCENT";

                    Cursor cursor;
                    try {

                        // The text is bound as a parameter with % on both sides, so "amo" matches
                        // any name that contains "amo" anywhere.
                        cursor = DrugDatabase.database.rawQuery (
                                query,
                                new String[] { "%" + searchTextNoAccent + "%" }
                        );
                        // Each row becomes one InteractionItem built from its id, name, joined
                        // classes and group, in query order. With no rows, the list stays empty.
                        if ( cursor.getCount () != 0 ) {

                            while ( cursor.moveToNext () )
                                allItems.add (
                                        new InteractionItem (
                                                cursor.getString ( cursor.getColumnIndex ( "ID_SUBST" ) ),
                                                cursor.getString ( cursor.getColumnIndex ( "SUBST" ) ),
                                                cursor.getString ( cursor.getColumnIndex ( "INTERAC_CLASS" ) ),
                                                cursor.getString ( cursor.getColumnIndex ( "INTERAC_GROUP" ) )
                                        )
                                );

                        }
                        cursor.close();
                    } catch ( SQLException ex ) {
                    }

                    InteractionSubstAdapter.viewMode = "0";

                    // This check uses the accent-free length. If stripping marks from decomposed
                    // input drops it below the minimum, an empty result takes the else branch: the
                    // screen shows an empty list instead of the no-result panel.
                    if ( allItems.size () == 0 && searchTextNoAccent.length () >= Interaction_subst.minSearchLength ) {

                        interacSubst.noResultContainer.setVisibility ( View.VISIBLE );
                        interacSubst.hideInviteToAdd ();
                        interacSubst.resultRecycler.setVisibility ( View.GONE );
                        interacSubst.hideInviteFromList ();

                    } else {

                        // A new adapter is attached on every qualifying search, and the recycler
                        // is then given a vertical layout.
                        interacSubst.analyseAdapter = new InteractionSubstAdapter (
                                interacSubst.activity,
                                allItems
                        );
                        interacSubst.resultRecycler.setAdapter (
                                interacSubst.analyseAdapter
                        );
                        androidx.activity.Lists.linearLayout ( RecyclerView.VERTICAL, interacSubst.resultRecycler );

                    }

                    // The pending hide is removed before a new one is posted, so only one stays
                    // queued. Fast typing therefore restarts the delay instead of stacking
                    // keyboard hides.
                    interacSubst.handler.removeCallbacks ( interacSubst.hideKeyboardRunnable );
                    interacSubst.handler.postDelayed (
                            interacSubst.hideKeyboardRunnable,
                            Interaction_subst.closeKeyboardDelay
                    );

                }

                // Runs at every length. Any text shows the clear button. An empty field hides it
                // and, when substances are already selected, refreshes their results and hides the
                // no-result panel again.
                if ( searchStringLength > 0 ) {

                    interacSubst.clearButton.setVisibility ( View.VISIBLE );

                } else {

                    interacSubst.clearButton.setVisibility ( View.GONE );
                    if ( Interaction_subst.selectedSubst.size () > 0 ) {

                        interacSubst.refreshResults ();
                        interacSubst.noResultContainer.setVisibility ( View.GONE );

                    }

                }

                break;

            case 1:
                // Kind 1 takes the ATC name from a static field of SearchByATC3showMedics. The
                // payload instance is only used to reach dbAdapter, which getClass() checks for
                // null before the static load call.
                final SearchByATC3showMedics searchByATC3showMedics =
                        ( SearchByATC3showMedics )
                payload;

                DrugDatabase atcDatabase = searchByATC3showMedics.dbAdapter;
                String atcName = SearchByATC3showMedics.atcName;
                atcDatabase.getClass ();
                DrugDatabase.loadAtcDrugs ( atcName, 3 );

                break;

            case 2:

                // Kind 2 only hides the keyboard of the SBName screen.
                final SBName sBName = (SBName) payload;
                sBName.hideKeyboard();

                break;

            case 3:
                // Kind 3 re-runs the search for the static searchMode. When its query is
                // non-empty, each mode shows the clear button and returns early; otherwise control
                // falls out of the inner switch, and the button is hidden.
                final OfflineLite offlineLite = (OfflineLite) payload;

                offlineLite.getClass();
                // Both lengths are captured before any search runs, and the clear-button checks
                // use these captured values.
                int searchLength = OfflineLite.searchQuery.length();
                int priceLength = OfflineLite.priceQuery.length();
                // Modes 1, 3, 4, 5, 6 and any unlisted mode hand the query to OfflineLite with the
                // literal argument shown. Only modes 7 and 8 query the database here, and mode 8
                // alone checks the price length for the clear button.
                switch ( OfflineLite.searchMode ) {
                    case 1 :
                        offlineLite.searchByText ( "" );
                        if ( searchLength > 0 ) {
                            offlineLite.clearSearchButton.setVisibility ( View.VISIBLE );
                            return;
                        }
                        break;
                    case 3 :
                        offlineLite.searchByNameEnd();
                        if ( searchLength > 0 ) {
                            offlineLite.clearSearchButton.setVisibility ( View.VISIBLE );
                            return;
                        }
                        break;
                    case 4 :
                        offlineLite.searchBySubst ( "1" );
                        if ( searchLength > 0 ) {
                            offlineLite.clearSearchButton.setVisibility ( View.VISIBLE );
                            return;
                        }
                        break;
                    case 5 :
                        offlineLite.searchBySubst ( "%" );
                        if ( searchLength > 0 ) {
                            offlineLite.clearSearchButton.setVisibility ( View.VISIBLE );
                            return;
                        }
                        break;
                    case 6 :
                        offlineLite.searchBySubst ( "2" );
                        if ( searchLength > 0 ) {
                            offlineLite.clearSearchButton.setVisibility ( View.VISIBLE );
                            return;
                        }
                        break;
                    case 7 :

                        // Mode 7 queries only once the search text has at least five characters.
                        // Shorter text hides the results, the progress indicator and the no-drugs
                        // view.
                        if ( OfflineLite.searchQuery.length () >= 5 ) {

                            DrugDatabase labDatabase = offlineLite.dbAdapter;
                            String labQuery = OfflineLite.searchQuery;
                            labDatabase.getClass ();
                            Log.d ( "DBAdapter", "sByLabo: " );
                            OfflineLite resultScreen = offlineLite;
                            // The shared result list is emptied before the query, so an empty or
                            // failed query leaves no stale rows.
                            resultScreen.results.clear ();
                            try {
                                String[] columns = { "ID", "SA", "D1", "D2", "D3", "D4", "D5", "TM", "SC", "UT", "RB",
                                        "NT", "PK", "CG", "CM", "XI", "NS", "NE", "GA", "XP", "QS", "PR", "LB",
                                        "CO", "CN", "DG", "AT" };
                                // Prefix match: the text followed by % matches LB values that
                                // start with it. Rows are sorted by NS, GA, D1 to D5 and then UT,
                                // and at most 80 are returned.
                                Cursor cursor = DrugDatabase.database.query (
                                        "T_ASAFAR",
                                        columns,
                                        "LB LIKE ?",
                                        new String[] { labQuery + "%" },
                                        null,
                                        null,
                                        "NS ASC, GA ASC, D1 ASC, D2 ASC, D3 ASC, D4 ASC, D5 ASC, UT ASC",
                                        "80"
                                );
                                if ( cursor.getCount () != 0 ) {

                                    while ( cursor.moveToNext () ) {
                                        cursor.getString ( cursor.getColumnIndex ( "ID" ) );
                                        cursor.getString ( cursor.getColumnIndex ( "SA" ) );
                                        // Each row becomes an AsafarRecord built from 16 columns
                                        // in the order shown, which must match the constructor's
                                        // parameter order.
                                        resultScreen.results.add (
                                                new AsafarRecord (
                                                        cursor.getString ( cursor.getColumnIndex ( "TM" ) ),
                                                        cursor.getString ( cursor.getColumnIndex ( "SC" ) ),
                                                        cursor.getString ( cursor.getColumnIndex ( "RB" ) ),
                                                        cursor.getString ( cursor.getColumnIndex ( "NT" ) ),
                                                        cursor.getString ( cursor.getColumnIndex ( "PK" ) ),
                                                        cursor.getString ( cursor.getColumnIndex ( "CG" ) ),
                                                        cursor.getString ( cursor.getColumnIndex ( "CM" ) ),
                                                        cursor.getString ( cursor.getColumnIndex ( "NS" ) ),
                                                        cursor.getString ( cursor.getColumnIndex ( "GA" ) ),
                                                        cursor.getString ( cursor.getColumnIndex ( "XP" ) ),
                                                        cursor.getString ( cursor.getColumnIndex ( "QS" ) ),
                                                        cursor.getString ( cursor.getColumnIndex ( "PR" ) ),
                                                        cursor.getString ( cursor.getColumnIndex ( "LB" ) ),
                                                        cursor.getString ( cursor.getColumnIndex ( "CO" ) ),
                                                        cursor.getString ( cursor.getColumnIndex ( "DG" ) ),
                                                        cursor.getString ( cursor.getColumnIndex ( "AT" ) )
                                                )
                                        );
                                    }
                                    // A non-empty result shows the list. An empty one hides the
                                    // list and progress indicator and shows the static no-drugs
                                    // view shared by the screen.
                                    resultScreen.showResults ();

                                } else {

                                    resultScreen.hideResults ();
                                    resultScreen.hideProgress ();
                                    OfflineLite.noDrugsView.setVisibility ( View.VISIBLE );

                                }
                                cursor.close ();
                            } catch ( SQLException ex ) {
                            }
                            // Runs after a filled result, an empty result or a caught SQLException
                            // alike.
                            offlineLite.scheduleHideNoResults();

                        } else {

                            offlineLite.hideResults();
                            offlineLite.hideProgress();
                            offlineLite.hideNoDrugs();

                        }
                        if ( searchLength > 0 ) {
                            offlineLite.clearSearchButton.setVisibility ( View.VISIBLE );
                            return;
                        }
                        break;
                    case 8 :


                        // Mode 8 needs a non-empty price made only of digits. "0" or "000" passes
                        // this test, but the inner test skips the query and leaves every view as
                        // it was. A digit string beyond int range, such as "3000000000", makes
                        // parseInt throw NumberFormatException out of run().
                        if ( OfflineLite.priceQuery.length () >= 1 && OfflineLite.priceQuery.matches( "[0-9]+" ) ) {


                            if (Integer.parseInt(OfflineLite.priceQuery) != 0) {

                                DrugDatabase priceDatabase = offlineLite.dbAdapter;
                                String priceQuery = OfflineLite.priceQuery;
                                priceDatabase.getClass ();
                                Log.d ( "DBAdapter", "sByPrice: " );
                                OfflineLite resultScreen = offlineLite;
                                resultScreen.results.clear ();
                                try {
                                    // The price goes into the WHERE text as a bare number with no
                                    // wildcard, so XI must equal it as text: "120" matches 120 but
                                    // not 1200. The number literal drops leading zeros, so "0120"
                                    // matches 120. At most 100 rows come back, in the same order
                                    // as mode 7.
                                    String[] columns = { "ID", "SA", "D1", "D2", "D3", "D4", "D5", "TM", "SC", "UT", "RB",
                                            "NT", "PK", "CG", "CM", "XI", "NS", "NE", "GA", "XP", "QS", "PR", "LB",
                                            "CO", "CN", "DG", "AT" };
                                    // The price was checked to hold digits only.
                                    Cursor cursor = DrugDatabase.database.query (
                                            "T_ASAFAR",
                                            columns,
                                            "XI LIKE " + priceQuery,
                                            null,
                                            null,
                                            null,
                                            "NS ASC, GA ASC, D1 ASC, D2 ASC, D3 ASC, D4 ASC, D5 ASC, UT ASC",
                                            "100"
                                    );
                                    if ( cursor.getCount () != 0 ) {

                                        while ( cursor.moveToNext () ) {
                                            cursor.getString ( cursor.getColumnIndex ( "ID" ) );
                                            cursor.getString ( cursor.getColumnIndex ( "SA" ) );
                                            resultScreen.results.add (
                                                    new AsafarRecord (
                                                            cursor.getString ( cursor.getColumnIndex ( "TM" ) ),
                                                            cursor.getString ( cursor.getColumnIndex ( "SC" ) ),
                                                            cursor.getString ( cursor.getColumnIndex ( "RB" ) ),
                                                            cursor.getString ( cursor.getColumnIndex ( "NT" ) ),
                                                            cursor.getString ( cursor.getColumnIndex ( "PK" ) ),
                                                            cursor.getString ( cursor.getColumnIndex ( "CG" ) ),
                                                            cursor.getString ( cursor.getColumnIndex ( "CM" ) ),
                                                            cursor.getString ( cursor.getColumnIndex ( "NS" ) ),
                                                            cursor.getString ( cursor.getColumnIndex ( "GA" ) ),
                                                            cursor.getString ( cursor.getColumnIndex ( "XP" ) ),
                                                            cursor.getString ( cursor.getColumnIndex ( "QS" ) ),
                                                            cursor.getString ( cursor.getColumnIndex ( "PR" ) ),
                                                            cursor.getString ( cursor.getColumnIndex ( "LB" ) ),
                                                            cursor.getString ( cursor.getColumnIndex ( "CO" ) ),
                                                            cursor.getString ( cursor.getColumnIndex ( "DG" ) ),
                                                            cursor.getString ( cursor.getColumnIndex ( "AT" ) )
                                                    )
                                            );
                                        }
                                        resultScreen.showResults ();
                                        cursor.close ();

                                    } else {

                                        resultScreen.hideResults ();
                                        resultScreen.hideProgress ();
                                        OfflineLite.noDrugsView.setVisibility ( View.VISIBLE );

                                    }
                                } catch ( SQLException ex ) {
                                }
                                // As in mode 7, this runs after any outcome of a nonzero price
                                // query.
                                offlineLite.scheduleHideNoResults();


                            }

                        } else {

                            offlineLite.hideResults();
                            offlineLite.hideProgress();
                            offlineLite.hideNoDrugs();

                        }

                        // This mode decides the clear button by the price text, not by the search
                        // text.
                        if ( priceLength > 0 ) {
                            offlineLite.clearSearchButton.setVisibility ( View.VISIBLE );
                            return;
                        }
                        break;

                    default :
                        offlineLite.searchByText ( "%" );
                        if ( searchLength > 0 ) {
                            offlineLite.clearSearchButton.setVisibility ( View.VISIBLE );
                            return;
                        }
                        break;


                }
                // Reached only when the active query was empty, because every non-empty path
                // returns before this point.
                offlineLite.clearSearchButton.setVisibility ( View.GONE );

                break;

            case 5:
                final ClearIconDelegate adapter = (ClearIconDelegate) payload;
                adapter.animateIcon ( true );

                break;
            case 6:
                final DropdownIconDelegate autoCompleteTextView = ( DropdownIconDelegate ) payload;
                // Kind 6 sets both the end icon's checked state and the cached popupShowing flag
                // from whether the dropdown popup is showing now, so the two always agree.
                boolean lastPopupState = autoCompleteTextView.autoCompleteView.isPopupShowing ();
                autoCompleteTextView.setEndIconChecked ( lastPopupState );
                autoCompleteTextView.popupShowing = lastPopupState;

                break;
            default:
                // Every kind without its own case, 4 included, treats payload as an Installations
                // task.
                final Installations task = ( Installations ) payload;
                final Object lock = Installations.LOCK;
                task.getClass ();
                InstallationEntry persistedAuthToken;
                // The static LOCK serializes this work within the process, and the
                // CrossProcessLock guards the same entry across processes. The store is read and
                // written only while both are held.
                synchronized ( lock ) {

                    final AppInstance app = task.app;
                    app.ensureNotDeleted ();
                    // The finally releases the file lock only when acquire returned one. It
                    // releases it even if readEntry, obtainFid or writeEntry throws.
                    final CrossProcessLock fileBackedPersistence = CrossProcessLock.acquire ( app.context );

                    try {

                        persistedAuthToken = task.store.readEntry ();

                        // Entries in state 1 or 2 get a new id and move to state 3.
                        int registrationStatus = persistedAuthToken.registrationStatus;
                        if ( registrationStatus == 2 || registrationStatus == 1) {

                            // The builder starts as a copy of the stored entry, so only fid and
                            // status change. The new entry is written back before either lock is
                            // dropped.
                            final String fid = task.obtainFid ( persistedAuthToken );
                            final InstallationEntry.Builder updatedToken = new InstallationEntry.Builder ( persistedAuthToken );
                            updatedToken.fid = fid;
                            updatedToken.setRegistrationStatus ( 3 );
                            persistedAuthToken = updatedToken.build ();
                            task.store.writeEntry ( persistedAuthToken );

                        }
                    } finally {

                        if ( fileBackedPersistence != null )
                            fileBackedPersistence.release ();

                    }
                }

                // Listeners are notified outside both locks, with the entry as read or as
                // upgraded. A new InstallationTask for the same Installations is then queued on
                // its executor.
                task.notifyListeners ( persistedAuthToken );
                task.executor.execute ( new InstallationTask ( task ) );

        }
    }

}
