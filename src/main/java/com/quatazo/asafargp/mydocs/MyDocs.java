/*
 * Shows two swipeable tabs: downloaded documents and favorite drugs saved in the local database.
 * onCreate reads the delete and pro settings from shared preferences, builds the views, sizes the
 * tab banner to half the screen and loads both lists. showRcpTab and showFavTab slide the pages,
 * set the static isRcpTabSelected flag and then refresh the trash menu item and the check-updates
 * button, which both read that flag and the list sizes. The trash item clears the current tab's
 * table, either at once when the stored setting is "y" or after a confirm dialog. downloadRcp
 * builds a URL from the selected document and queues a network request. The lists, settings and
 * tab flag are static, so they outlive a single activity instance.
 */
package com.quatazo.asafargp.mydocs;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.RequestsAndLists;
import androidx.recyclerview.widget.RecyclerView;

import com.quatazo.asafargp.R;

import app.db.DrugDatabase;
import app.db.PrefsHelper;
import app.errors.RequestErrorListener;
import app.gestures.SwipeTouchListener;
import app.handlers.ClickHandler2;
import app.listeners.ClearFavDrugsListener;
import app.listeners.ClearRcpListener;
import app.listeners.DismissOnlyListener;
import app.listeners.DismissPlainListener;
import app.listeners.FavDrugsCheckListener;
import app.listeners.FavSettingsHolder;
import app.listeners.HttpErrorDialogs;
import app.listeners.OfflineDialogs;
import app.listeners.RcpCheckListener;
import app.mydocs.DocsAdapter;
import app.mydocs.FavoriteDrug;
import app.mydocs.FavoriteDrugsAdapter;
import app.mydocs.RcpDownloadItem;
import app.mydocs.UpdateCheckCallback;
import network.RequestQueueHolder;
import com.android.volley.toolbox.JsonObjectRequest;
import app.ui.listeners.AltMultiClickListener;
import app.ui.listeners.MultiClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class MyDocs extends AppCompatActivity {

    /**
     * Reference to this activity, handed to listeners, adapters and dialogs that need a Context.
     */
    public final MyDocs activity = this;
    public final PrefsHelper sharedPrefsHelper = new PrefsHelper();
    /**
     * Read in onCreate with a default of "0"; downloadRcp uses the "pro" path segment only when it
     * equals "1", otherwise "gp".
     */
    public static String proVersionFlag;
    /**
     * Only the value "y" makes the trash item delete without asking; the empty default means the
     * confirm dialog is shown.
     */
    public static String deleteFavDrugsSetting = "";
    public static String deleteRcpSetting = "";
    /**
     * Set in onCreate, so it points to the most recently created activity.
     */
    public static MyDocs instance;

    public DrugDatabase drugDatabase;
    /**
     * Untyped list of FavoriteDrug rows; being static it survives recreation, which is why
     * onCreate clears it before reading the table again.
     */
    public static final ArrayList favoriteDrugs = new ArrayList<>();
    /**
     * Read by refreshRcpList after drugDatabase.loadRcpDownloads, and cleared directly when the
     * trash item deletes RCP_DOWNLOAD.
     */
    public static final ArrayList<RcpDownloadItem> rcpDocuments = new ArrayList<>();
    /**
     * screenWidth is the offset that pushes the hidden page off screen; halfScreenWidth is both
     * the banner width and its offset under the favorites tab.
     */
    public static int screenWidth, halfScreenWidth;

    public LinearLayout favEmptyLayout, rcpEmptyLayout, movingBanner, rcpContainer, favContainer;
    public ConstraintLayout updateProgressLayout;
    public Button rcpButton, favButton, checkUpdatesButton;
    public TextView updateProgressText;
    /**
     * Static and true by default; it decides which table the trash item clears and whether the
     * trash item and check button are shown.
     */
    public static boolean isRcpTabSelected = true;

    public FavoriteDrugsAdapter favoritesAdapter;
    public DocsAdapter rcpAdapter;
    public RecyclerView favRecyclerView, rcpRecyclerView;

    public Typeface regularTypeface, boldTypeface;
    public MenuItem trashMenuItem;

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread, which refreshRunnable needs because it touches views.
     */
    public final Handler handler = new Handler();
    // reloads the downloaded documents and refreshes their list
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public final void run() {
            drugDatabase.loadRcpDownloads();
            refreshRcpList();
        }
    };
    public final PrefsHelper rcpPrefsHelper = new PrefsHelper();
    /**
     * Index into rcpDocuments read by downloadRcp; it must be inside the list's range when that
     * method runs, or get throws IndexOutOfBoundsException.
     */
    public int selectedRcpIndex;

    public final HttpErrorDialogs settingsHelper = new HttpErrorDialogs();
    public final OfflineDialogs networkChecker = new OfflineDialogs();
    public final FavSettingsHolder deleteDialogHelper = new FavSettingsHolder();
    /**
     * requestUrl is rebuilt on every downloadRcp call.
     */
    public static String requestUrl, lastUpdateDate, lastUpdateText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The layout must be set before any findViewById call below, which would otherwise return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_docs);

        // get shared preferences
        proVersionFlag = activity.getSharedPreferences("enable_pro_version", Context.MODE_PRIVATE).getString("mEnableProVersion", "0");
        // Both delete settings default to "", so the first delete of each kind always asks for
        // confirmation.
        deleteFavDrugsSetting = activity.getSharedPreferences("alwaysDeleteFavDrugs", Context.MODE_PRIVATE).getString("delFavDrugs", "");
        deleteRcpSetting = activity.getSharedPreferences("alwaysDeleteRCP", Context.MODE_PRIVATE).getString("delRCP", "");

        // initialize static object instance
        instance = this;

        // init database
        drugDatabase = new DrugDatabase(activity);

        // InitViews
        favRecyclerView = findViewById(R.id.rvFavoriteDrugs);
        rcpRecyclerView = findViewById(R.id.rvRCP);
        favEmptyLayout = findViewById(R.id.favNoElementsAdded);
        rcpEmptyLayout = findViewById(R.id.rcpNoElementsAdded);
        rcpButton = findViewById(R.id.myDocs_RCP_bttn);
        favButton = findViewById(R.id.myDocs_Fav_bttn);
        movingBanner = findViewById(R.id.myDocs_moving_banner);
        checkUpdatesButton = findViewById(R.id.myDocs_check_updates_bttn);
        updateProgressLayout = findViewById(R.id.myDocs_update_in_progress);
        updateProgressText = findViewById(R.id.myDocs_update_in_progress_text);
        rcpContainer = findViewById(R.id.myDocs_rcpContainer);
        favContainer = findViewById(R.id.myDocs_favContainer);

        // set Fonts
        regularTypeface = ResourcesCompat.getFont(activity, R.font.font_global_regular);
        boldTypeface = ResourcesCompat.getFont(activity, R.font.font_global_bold);

        // determine banner width
        Display report = getWindowManager().getDefaultDisplay();
        // getSize fills the Point with the display size in pixels; only the width is used.
        Point screenSize = new Point();
        report.getSize(screenSize);
        screenWidth = screenSize.x;
        // The int division truncates before Math.ceil sees it, so a 1081 px wide screen gives 540,
        // not 541.
        halfScreenWidth = (int) Math.ceil(screenWidth / 2);
        // The banner covers one of the two tab buttons, so its width is half the screen.
        ViewGroup.LayoutParams bannerParams = movingBanner.getLayoutParams();
        bannerParams.width = halfScreenWidth;
        movingBanner.setLayoutParams(bannerParams);

        // load all downloads from the database
        drugDatabase.loadRcpDownloads();
        // show the downloaded documents
        refreshRcpList();

        // load all favorite drugs from the database
        favoriteDrugs.clear();
        // A SQLException while querying leaves favoriteDrugs empty, which then shows the empty
        // hint below.
        try {
            String[] columns = {"ID", "NM", "CO", "DO", "PR"};
            // Arguments map to table, columns, selection, selection args, group by, having, order
            // by and limit; grouping on all five columns collapses identical rows, and rows are
            // sorted by name, then DO, PR and CO.
            Cursor cursor = DrugDatabase.database.query("FAV_DRUG", columns, "ID IS NOT NULL", null, "ID, NM, DO, PR, CO", null,
                    "NM, DO, PR, CO", null);
            // Rows are read only when the cursor holds at least one.
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex("ID"));
                    String name = cursor.getString(cursor.getColumnIndex("NM"));
                    String coValue = cursor.getString(cursor.getColumnIndex("CO"));
                    String doValue = cursor.getString(cursor.getColumnIndex("DO"));
                    String prValue = cursor.getString(cursor.getColumnIndex("PR"));
                    // shorten long texts for the list rows
                    String shortCo = coValue.length() > 24 ? coValue.substring(0, 25) + "\u2026" : coValue;
                    // CO and DO longer than 24 characters keep their first 25 characters plus an
                    // ellipsis, so a 30-character value becomes 26 characters.
                    String shortDo = doValue.length() > 24 ? doValue.substring(0, 25) + "\u2026" : doValue;
                    // PR gets a wider limit: over 39 characters it is cut to 40 plus an ellipsis.
                    String shortPr = prValue.length() > 39 ? prValue.substring(0, 40) + "\u2026" : prValue;
                    // The name is passed unshortened; only the three detail fields are cut.
                    favoriteDrugs.add(new FavoriteDrug(id, name, shortCo, shortDo, shortPr));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            // leave the list as it is if the table can't be read
        }

        // With no favorites, no adapter is created and favoritesAdapter stays null.
        if(favoriteDrugs == null || favoriteDrugs.size() == 0) {

            // display the hint that no favorites were added
            favEmptyLayout.setVisibility(View.VISIBLE);
            favRecyclerView.setVisibility(View.GONE);

        } else {

            // hide the hint that no favorites were added
            favRecyclerView.setVisibility(View.VISIBLE);
            favEmptyLayout.setVisibility(View.GONE);

            //init the favorites adapter
            favoritesAdapter = new FavoriteDrugsAdapter(activity, favoriteDrugs);

            //setting up view
            favRecyclerView.setAdapter(favoritesAdapter);
            RequestsAndLists.linearLayout(RecyclerView.VERTICAL, favRecyclerView);

        }

        rcpButton.setOnClickListener(new ClickHandler2(5, this));

        favButton.setOnClickListener(new MultiClickListener(5, this));

        // tab buttons swipe handler
        rcpContainer.setOnTouchListener(new SwipeTouchListener(activity) {

            // Swiping left on the documents page opens favorites; the other three directions do
            // nothing.
            @Override
            public final void onSwipeLeft() {
                showFavTab();
            }

            @Override
            public final void onSwipeTop() {
            }

            @Override
            public final void onSwipeRight() {
            }

            @Override
            public final void onSwipeBottom() {
            }

        });

        favContainer.setOnTouchListener(new SwipeTouchListener(activity) {

            // Mirror of the documents page: swiping right on favorites returns to the documents
            // tab.
            @Override
            public final void onSwipeRight() {
                showRcpTab();
            }

            @Override
            public final void onSwipeTop() {
            }

            @Override
            public final void onSwipeLeft() {
            }

            @Override
            public final void onSwipeBottom() {
            }

        });

        // Sets the check button's starting visibility from the freshly loaded documents and the
        // current tab flag.
        updateCheckButtonVisibility();

        checkUpdatesButton.setOnClickListener(new AltMultiClickListener(3, this));

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        //makes icons in options menu visible
        if (menu instanceof MenuBuilder) {
            // setOptionalIconsVisible is only reachable through MenuBuilder, hence the instanceof
            // check; the trash item is hidden early when both lists are empty.
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
            if(favoriteDrugs.size() == 0 && rcpDocuments.size() == 0) {
                MenuItem menuItem = m.findItem(R.id.menuFavTrash);
                menuItem.setVisible(false);
            }
        }

        // Kept so tab switches and deletes can toggle it; it is null until this method has run,
        // and updateTrashMenuItem dereferences it.
        trashMenuItem = menu.findItem(R.id.menuFavTrash);
        updateTrashMenuItem();

        return super.onCreateOptionsMenu(menu);

    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // determine action of options menu item which was selected by user
        if(item.getItemId() == R.id.menuFavTrash) {

            // The trash item always acts on the tab currently shown.
            if(isRcpTabSelected == true) {
                if("y".equals(deleteRcpSetting)) {
                    // delete rcp downloads and clear the list
                    try {
                        // Deletes every row of RCP_DOWNLOAD; the in-memory list is cleared only if
                        // the statement succeeded.
                        DrugDatabase.database.execSQL("DELETE FROM RCP_DOWNLOAD");
                        rcpDocuments.clear();
                    } catch (SQLException e) {
                        // keep the list as it is if the delete fails
                    }
                    // The views switch to the empty state even if the delete failed.
                    hideRcpList();
                    rcpEmptyLayout.setVisibility(View.VISIBLE);
                    // With the document list now empty, this hides the check-updates button.
                    updateCheckButtonVisibility();
                } else {
                    // ask before deleting, with the option to always delete
                    View checkboxView = View.inflate(activity, R.layout.checkbox, null);
                    CheckBox checkBox = checkboxView.findViewById(R.id.checkbox);
                    // The checkbox lets the user store the always-delete choice for documents
                    // through RcpCheckListener.
                    checkBox.setOnCheckedChangeListener(new RcpCheckListener(deleteDialogHelper, activity));
                    checkBox.setText(activity.getResources().getString(R.string.deleteHistAdvise));
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(activity.getResources().getString(R.string.deleteHistTitle));
                    builder.setMessage(activity.getResources().getString(R.string.deleteRCP));
                    builder.setIcon(R.drawable.ic_trash_alert_favorite);
                    builder.setView(checkboxView);
                    // Not cancelable, so the dialog closes only through one of its two buttons.
                    builder.setCancelable(false);
                    // The actual delete happens in ClearRcpListener when the user confirms.
                    builder.setPositiveButton(activity.getResources().getString(R.string.deleteHistOK),
                            new ClearRcpListener(activity));
                    builder.setNegativeButton(activity.getResources().getString(R.string.alert_button_text_abort),
                            new DismissOnlyListener());
                    builder.show();
                    // Returns before updateTrashMenuItem because nothing has been deleted yet at
                    // this point.
                    return true;
                }
            } else {
                if("y".equals(deleteFavDrugsSetting)) {
                    // delete favorite drugs and clear the list
                    try {
                        // Same pattern for FAV_DRUG: the list is cleared only if the delete
                        // succeeded.
                        DrugDatabase.database.execSQL("DELETE FROM FAV_DRUG");
                        favoriteDrugs.clear();
                    } catch (SQLException e) {
                        // keep the list as it is if the delete fails
                    }
                    // The check-updates button is not touched here because its visibility depends
                    // only on the document list.
                    favRecyclerView.setVisibility(View.GONE);
                    favEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    // ask before deleting, with the option to always delete
                    View checkboxView = View.inflate(activity, R.layout.checkbox, null);
                    CheckBox checkBox = checkboxView.findViewById(R.id.checkbox);
                    checkBox.setOnCheckedChangeListener(new FavDrugsCheckListener(deleteDialogHelper, activity));
                    checkBox.setText(activity.getResources().getString(R.string.deleteHistAdvise));
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(activity.getResources().getString(R.string.deleteHistTitle));
                    builder.setMessage(activity.getResources().getString(R.string.deleteFavorite));
                    builder.setIcon(R.drawable.ic_trash_alert_favorite);
                    builder.setView(checkboxView);
                    builder.setCancelable(false);
                    builder.setPositiveButton(activity.getResources().getString(R.string.deleteHistOK),
                            new ClearFavDrugsListener(activity));
                    builder.setNegativeButton(activity.getResources().getString(R.string.alert_button_text_abort),
                            new DismissPlainListener(0));
                    builder.show();
                    return true;
                }
            }

            // Reached only on the direct-delete paths; the current tab's list is now empty, so the
            // trash item is normally hidden.
            updateTrashMenuItem();
            return true;

        }
        else {
            // Any other menu item is left to the default handling.
            return super.onOptionsItemSelected(item);
        }

    }

    // rcp documents tab content display
    public final void showRcpTab() {

        // animate layout switching
        rcpContainer.animate()
                .translationX(0)
                .setDuration(200)
                .setListener(null);
        // The documents page slides back to 0 while favorites moves one screen width to the right,
        // both over 200 ms; setListener(null) clears any listener left on each view's reused
        // animator.
        favContainer.animate()
                .translationX(screenWidth)
                .setDuration(200)
                .setListener(null);

        // move banner for tabs
        movingBanner.animate()
                .translationX(0)
                .setDuration(200)
                .setListener(null);

        // The flag is set before updateTrashMenuItem and updateCheckButtonVisibility, which both
        // read it.
        isRcpTabSelected = true;
        updateTrashMenuItem();
        // Inactive tab in grey regular type, active tab in white bold.
        favButton.setTextColor(getResources().getColor(R.color.colorGrey50));
        favButton.setTypeface(regularTypeface);
        rcpButton.setTextColor(getResources().getColor(R.color.colorWhite));
        rcpButton.setTypeface(boldTypeface);
        updateCheckButtonVisibility();
        
    }

    // favorite drugs tab content display
    public final void showFavTab() {

        // animate layout switching
        rcpContainer.animate()
                .translationX(-screenWidth)
                .setDuration(200)
                .setListener(null);
        // The documents page moves one screen width to the left; on a 1080 px screen the 540 px
        // banner shifts 540 px to sit under the favorites button.
        favContainer.animate()
                .translationX(0)
                .setDuration(200)
                .setListener(null);

        // move banner for tabs
        movingBanner.animate()
                .translationX(halfScreenWidth)
                .setDuration(200)
                .setListener(null);

        isRcpTabSelected = false;
        updateTrashMenuItem();
        rcpButton.setTextColor(getResources().getColor(R.color.colorGrey50));
        rcpButton.setTypeface(regularTypeface);
        favButton.setTextColor(getResources().getColor(R.color.colorWhite));
        favButton.setTypeface(boldTypeface);
        // On the favorites tab this hides the check-updates button.
        updateCheckButtonVisibility();

    }

    //method is used to hide the list of rcp documents
    public final void hideRcpList()
    {
        // Only the list is hidden; callers show the empty hint themselves.
        rcpRecyclerView.setVisibility(View.GONE);
    }

    //method is used to show the rcp documents, or the empty hint if there are none
    public final void refreshRcpList()
    {
        // In both branches the update progress overlay is hidden at the end, so this method also
        // ends a document refresh, as in refreshRunnable.
        if(rcpDocuments == null || rcpDocuments.size() == 0) {

            // display the hint that there are no downloads
            rcpEmptyLayout.setVisibility(View.VISIBLE);
            hideRcpList();

        } else {

            // hide the hint that there are no downloads
            rcpRecyclerView.setVisibility(View.VISIBLE);
            rcpEmptyLayout.setVisibility(View.GONE);

            //init the documents adapter
            rcpAdapter = new DocsAdapter(activity, rcpDocuments);

            //setting up view
            rcpRecyclerView.setAdapter(rcpAdapter);
            RequestsAndLists.linearLayout(RecyclerView.VERTICAL, rcpRecyclerView);

        }

        // hide updating rcp layout
        updateProgressLayout.setVisibility(View.GONE);

    }

    /**
     * Starts fetching the document at selectedRcpIndex; the response goes to UpdateCheckCallback
     * and failures to RequestErrorListener.
     */
    public final void downloadRcp() {

        // When no network is available, the method returns without a request or a message.
        if(OfflineDialogs.isNetworkAvailable(activity) == true) {

            // The selected item's ID and suffix are the only per-document parts of the URL.
            String rcpID = ((RcpDownloadItem)rcpDocuments.get(selectedRcpIndex)).b;
            String rcpSuffix = ((RcpDownloadItem)rcpDocuments.get(selectedRcpIndex)).i;

            String requestUrlStart = activity.getString(R.string.URLroot);
            String requestUrlRoot = activity.getString(R.string.URL_Mydocs_Root);
            String requestUrlPrefix = activity.getString(R.string.URL_Mydocs_prefix);
            String requestUrlSuffix = activity.getString(R.string.URL_Mydocs_suffix);

            // if Pro Version is enabled
            if(proVersionFlag.equals("1") == true) {
                // URL order: root, my-docs root, edition segment, prefix, document ID, suffix
                // string, item suffix.
                requestUrl = requestUrlStart + requestUrlRoot + "pro" + requestUrlPrefix + rcpID + requestUrlSuffix + rcpSuffix;
            } else {
                //if Pro Version NOT enabled
                requestUrl = requestUrlStart + requestUrlRoot + "gp" + requestUrlPrefix + rcpID + requestUrlSuffix + rcpSuffix;
            }

            // The document ID is passed to the callback along with the activity.
            final String dataKey = rcpID;

            //definition of webrequest to be executed
            JsonObjectRequest apiRequest = new JsonObjectRequest(requestUrl, new UpdateCheckCallback(activity, dataKey), new RequestErrorListener(activity, 2));
            // The request runs asynchronously on the shared queue, so this method returns before
            // any response arrives.
            RequestQueueHolder.getInstance().add(apiRequest);

        }}

    /**
     * The button shows only when documents exist, the documents tab is active and the stored
     * "checkRCP" month differs from the current one. Calendar.MONTH counts from 0, so adding 1
     * makes March "3". If the months match, visibility is left unchanged rather than hidden.
     */
    public final void updateCheckButtonVisibility() {
        if(rcpDocuments.size() > 0 && isRcpTabSelected == true) {
            // check for last monthly rcp auto download check
            if(!activity.getSharedPreferences("lastMonthRCPchecked", Context.MODE_PRIVATE).getString("checkRCP", "").equals(String.valueOf(Calendar.getInstance(TimeZone.getDefault()).get(Calendar.MONTH) + 1))) {
                checkUpdatesButton.setVisibility(View.VISIBLE);
            }} else {
            checkUpdatesButton.setVisibility(View.GONE);
        }
    }

    /**
     * The trash item shows only when the active tab's list has entries; with no documents and
     * three favorites, it is hidden on the documents tab and shown on favorites.
     */
    public final void updateTrashMenuItem() {
        if(favoriteDrugs.size() == 0 && rcpDocuments.size() == 0) {
            trashMenuItem.setVisible(false);
        } else {
            if((rcpDocuments.size() == 0 && isRcpTabSelected == true) || (favoriteDrugs.size() == 0 && isRcpTabSelected == false)) {
                trashMenuItem.setVisible(false);
            } else {
                trashMenuItem.setVisible(true);
            }
        }
    }

}
