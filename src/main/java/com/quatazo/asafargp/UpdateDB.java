/*
 * Runs a screen that fetches new server records one table at a time and shows how far the download
 * has got. onCreate binds the views, copies the URL parts from string resources into static fields
 * and hands the launch button to ViewClickHandler. startRequest turns a step code into a URL and
 * queues one request, with a response and error listener built around this activity; when offline
 * it shows a dialog and showScheduledState instead. Each onDownloadStep call counts one step
 * against totalCount and animates the bar; when the counts are equal it shows the success state
 * and runs SQL lines from an asset file. Static fields such as downloadedCount and the URL parts
 * outlive any single instance.
 */
package com.quatazo.asafargp;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.db.DrugDatabase;
import app.listeners.HttpErrorDialogs;
import app.listeners.OfflineDialogs;
import app.handlers.AcceptJsonRequest;
import app.handlers.AcceptJsonRequestB;
import app.handlers.AcceptJsonRequestC;
import app.handlers.AcceptJsonRequestD;
import app.handlers.UpdateDbListener;
import app.handlers.DetailJsonRequest;
import app.handlers.JsonResponseListener;
import app.handlers.ErrorLogCallback;
import app.handlers.HeaderJsonRequest;
import app.handlers.ViewClickHandler;
import app.handlers.ItemJsonRequest;
import app.handlers.UpdateDbErrorHandler;
import app.handlers.UpdateDbResponseListener;
import app.handlers.JsonGetRequest2;
import app.handlers.JsonGetRequestThree;
import app.handlers.JsonGetRequestTwo;
import app.handlers.JsonRequest2;
import app.handlers.ListJsonRequest;
import app.handlers.NavClickListener;
import app.handlers.UpdateDbErrorListener;
import app.handlers.JsonGetRequestAlt;
import app.handlers.JsonArrayRequest;
import app.handlers.JsonHeaderRequest;
import app.handlers.SyncRequestPrimary;
import app.handlers.JsonGetRequestOne;
import app.handlers.TableSyncListener;
import app.handlers.SearchJsonRequest;
import app.handlers.SyncErrorListener;
import app.handlers.SyncRequestSecondary;
import app.handlers.SyncResponseListener;
import app.handlers.TableJsonRequest;
import app.handlers.UpdateResponseHandler;
import network.RequestQueueHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class UpdateDB extends AppCompatActivity {
    /**
     * Alias for the activity, used inside the anonymous click listener in showScheduledState,
     * where a plain this would mean the listener rather than the activity.
     */
    public final UpdateDB self = this;
    public final OfflineDialogs networkChecker = new OfflineDialogs();
    public final HttpErrorDialogs httpErrorDialogs = new HttpErrorDialogs();
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity; onDestroy
     * empties its queue.
     */
    public final Handler handler = new Handler();

    public TextView progressText, stayOnText, notificationText;
    public Button launchButton;
    public ProgressBar progressBar, progressBarCircle;
    public ImageView idleImage, contactingImage, updatingImage, successImage;

    /**
     * Static, so any code can read these without an instance; onCreate fills them, and
     * startRequest reads them for every URL it builds.
     */
    public static String urlRoot;
    public static String urlDataUpdatePart1, urlDataUpdatePart2, urlSyncDeletedRecords;
    public static ArrayList<String> pendingFlags = new ArrayList<>();
    public static ArrayList<String> pendingDates = new ArrayList<>();

    public static final ArrayList<ArrayList<String>> pendingRows = new ArrayList<>();
    /**
     * Static and shared by every instance, unlike totalCount, which starts at 0 in each new
     * activity. onDownloadStep compares the two, so both must describe the same run.
     */
    public static int downloadedCount = 0;
    public int totalCount = 0;

    /**
     * Built in onCreate with this activity as its context. onDownloadStep runs its SQL through the
     * static DrugDatabase.database, not through this field.
     */
    public DrugDatabase databaseHelper;


    /**
     * Dispatches on the step code, which is also spliced into the URL between the two parts. For
     * example, code "5" gives urlRoot + part1 + "5" + part2 + sinceDate. Codes without a
     * case queue nothing and leave the screen unchanged. The URL parts are static fields filled in
     * onCreate, so this must not run before onCreate has set them.
     */
    public final void startRequest(final String serverTable, final String localTable, final String sinceDate){
        // Context handed to the OfflineDialogs network check and offline dialog in every case
        // below.
        Context activityContext = self;

        // A switch on a String compares with equals, so the code must match exactly, with no
        // padding, and a null serverTable throws NullPointerException. Each case pairs one request
        // class with one listener family. Within a family the third argument differs from code to
        // code: JsonResponseListener gets 0 for "6", 2 for "9", 3 for "35", 4 for "40" and 1 for
        // "87".
        switch (serverTable) {
            case "5":
                if (OfflineDialogs.isNetworkAvailable(activityContext)) {
                    // sinceDate is appended exactly as given; nothing here encodes it or checks
                    // it.
                    String URL1 = urlRoot + urlDataUpdatePart1 + serverTable + urlDataUpdatePart2 + sinceDate;

                    // Response and error listeners share the index 2 and are both built with self
                    // and localTable. Whatever they do is tied to this activity instance and to
                    // this target table.
                    JsonArrayRequest threeRequest = new JsonArrayRequest(URL1,
                            new UpdateDbResponseListener(self, localTable, 2),
                            new UpdateDbErrorHandler(self, 2)
                    );
                    // The request goes on the queue shared through RequestQueueHolder. This method
                    // does not touch downloadedCount, so progress moves only when onDownloadStep
                    // is called.
                    RequestQueueHolder.getInstance().addToRequestQueue(threeRequest);
                } else {
                    // Offline: nothing is queued and no step is counted. The dialog is shown
                    // first, then the screen switches to the relaunch state. Every case below
                    // repeats this branch.
                    OfflineDialogs.showUpdateDbOfflineDialog(activityContext);
                    showScheduledState();
                }
                break;
            case "6":
                if (OfflineDialogs.isNetworkAvailable(activityContext)) {
                    String URL_detailedTriplet = urlRoot + urlDataUpdatePart1 + serverTable + urlDataUpdatePart2 + sinceDate;
                    // Code "6" uses the JsonResponseListener / UpdateDbListener pair with index 0.
                    JsonHeaderRequest detailsOfImmediateSurroundingsTriplet = new JsonHeaderRequest(URL_detailedTriplet,
                            new JsonResponseListener(self, localTable, 0),
                            new UpdateDbListener(self, 0)
                    );
                    RequestQueueHolder.getInstance().addToRequestQueue(detailsOfImmediateSurroundingsTriplet);
                } else {
                    OfflineDialogs.showUpdateDbOfflineDialog(activityContext);
                    showScheduledState();
                }
                break;
            case "7":
                if (OfflineDialogs.isNetworkAvailable(activityContext)) {
                    String URL_detailedSurroundings = urlRoot + urlDataUpdatePart1 + serverTable + urlDataUpdatePart2 + sinceDate;
                    // Code "7" uses the SyncResponseListener / SyncErrorListener family, here with
                    // index 4.
                    SyncRequestPrimary detailedSurroundingsRequest = new SyncRequestPrimary(URL_detailedSurroundings,
                            new SyncResponseListener(self, localTable, 4),
                            new SyncErrorListener(self, 4)
                    );
                    RequestQueueHolder.getInstance().addToRequestQueue(detailedSurroundingsRequest);

                } else {
                    OfflineDialogs.showUpdateDbOfflineDialog(activityContext);
                    showScheduledState();
                }
                break;
            case "8":
                if (OfflineDialogs.isNetworkAvailable(activityContext)) {
                    String URL_tables = urlRoot + urlDataUpdatePart1 + serverTable + urlDataUpdatePart2 + sinceDate;
                    // Same listener family as code "7", but with index 0 and the
                    // SyncRequestSecondary request class.
                    SyncRequestSecondary sync_request_secondary = new SyncRequestSecondary(URL_tables,
                            new SyncResponseListener(self, localTable, 0),
                            new SyncErrorListener(self, 0)
                    );
                    RequestQueueHolder.getInstance().addToRequestQueue(sync_request_secondary);
                } else {
                    OfflineDialogs.showUpdateDbOfflineDialog(activityContext);
                    showScheduledState();
                }
                break;
            case "9":
                if (OfflineDialogs.isNetworkAvailable(activityContext)) {
                    String URL_header_table = urlRoot + urlDataUpdatePart1 + serverTable + urlDataUpdatePart2 + sinceDate;
                    app.handlers.JsonRequest jsonArrayRequest2 = new app.handlers.JsonRequest(URL_header_table,
                            new JsonResponseListener(self, localTable, 2),
                            new UpdateDbListener(self, 2)
                    );
                    RequestQueueHolder.getInstance().addToRequestQueue(jsonArrayRequest2);
                } else {
                    OfflineDialogs.showUpdateDbOfflineDialog(activityContext);
                    showScheduledState();
                }
                break;
            case "10":
                if (OfflineDialogs.isNetworkAvailable(activityContext)) {
                    String URL_upper = urlRoot + urlDataUpdatePart1 + serverTable + urlDataUpdatePart2 + sinceDate;
                    // TableSyncListener and UpdateDbErrorListener take index 2 here. Within this
                    // family, "33" uses 3, "37" uses 0 and "72" uses 1.
                    JsonGetRequest2 upperLevelMultiRequest = new JsonGetRequest2(URL_upper, new TableSyncListener(self, localTable, 2), new UpdateDbErrorListener(self, 2));
                    RequestQueueHolder.getInstance().addToRequestQueue(upperLevelMultiRequest);

                } else {
                    OfflineDialogs.showUpdateDbOfflineDialog(activityContext);
                    showScheduledState();
                }
                break;
            case "18":
                if (OfflineDialogs.isNetworkAvailable(activityContext)) {
                    String URL_upper = urlRoot + urlDataUpdatePart1 + serverTable + urlDataUpdatePart2 + sinceDate;
                    JsonGetRequestAlt records18Request = new JsonGetRequestAlt(URL_upper, new UpdateResponseHandler(self, localTable, 2), new ErrorLogCallback(self, 3));
                    RequestQueueHolder.getInstance().addToRequestQueue(records18Request);
                } else {
                    OfflineDialogs.showUpdateDbOfflineDialog(activityContext);
                    showScheduledState();
                }
                break;
            case "32":
                if (OfflineDialogs.isNetworkAvailable(activityContext)) {
                    String URL_upper = urlRoot + urlDataUpdatePart1 + serverTable + urlDataUpdatePart2 + sinceDate;
                    // UpdateDbResponseListener / UpdateDbErrorHandler pair with index 1. Within
                    // this family, "5" uses 2, "34" uses 0 and "38" uses 3.
                    HeaderJsonRequest upperLevelMultiRequest2 = new HeaderJsonRequest(URL_upper, new UpdateDbResponseListener(self, localTable, 1),
                            new UpdateDbErrorHandler(self, 1)
                    );
                    RequestQueueHolder.getInstance().addToRequestQueue(upperLevelMultiRequest2);
                } else {
                    OfflineDialogs.showUpdateDbOfflineDialog(activityContext);
                    showScheduledState();
                }
                break;
            case "33":
                if (OfflineDialogs.isNetworkAvailable(activityContext)) {
                    String URL_upper = urlRoot + urlDataUpdatePart1 + serverTable + urlDataUpdatePart2 + sinceDate;
                    TableJsonRequest tableJsonRequest = new TableJsonRequest(URL_upper, new TableSyncListener(self, localTable, 3), new UpdateDbErrorListener(self, 3));
                    RequestQueueHolder.getInstance().addToRequestQueue(tableJsonRequest);
                } else {
                    OfflineDialogs.showUpdateDbOfflineDialog(activityContext);
                    showScheduledState();
                }
                break;
            case "34":
                if (OfflineDialogs.isNetworkAvailable(activityContext)) {
                    String URL_upper = urlRoot + urlDataUpdatePart1 + serverTable + urlDataUpdatePart2 + sinceDate;
                    ItemJsonRequest firebaseMultiRequest2 = new ItemJsonRequest(URL_upper, new UpdateDbResponseListener(self, localTable, 0),
                            new UpdateDbErrorHandler(self, 0)
                    );
                    RequestQueueHolder.getInstance().addToRequestQueue(firebaseMultiRequest2);
                } else {
                    OfflineDialogs.showUpdateDbOfflineDialog(activityContext);
                    showScheduledState();
                }

                break;
            case "35":
                if (OfflineDialogs.isNetworkAvailable(activityContext)) {
                    String URL_upper = urlRoot + urlDataUpdatePart1 + serverTable + urlDataUpdatePart2 + sinceDate;
                    DetailJsonRequest detailJsonRequest = new DetailJsonRequest(URL_upper, new JsonResponseListener(self, localTable, 3),
                            new UpdateDbListener(self, 3));
                    RequestQueueHolder.getInstance().addToRequestQueue(detailJsonRequest);
                } else {
                    OfflineDialogs.showUpdateDbOfflineDialog(activityContext);
                    showScheduledState();
                }
                break;
            case "36":
                if (OfflineDialogs.isNetworkAvailable(activityContext)) {
                    String URL_upper = urlRoot + urlDataUpdatePart1 + serverTable + urlDataUpdatePart2 + sinceDate;
                    SearchJsonRequest firebaseRequestOne = new SearchJsonRequest(URL_upper, new SyncResponseListener(self, localTable, 3),
                            new SyncErrorListener(self, 3));
                    RequestQueueHolder.getInstance().addToRequestQueue(firebaseRequestOne);

                } else {
                    OfflineDialogs.showUpdateDbOfflineDialog(activityContext);
                    showScheduledState();
                }
                break;
            case "37":
                if (OfflineDialogs.isNetworkAvailable(activityContext)) {
                    String URL_upper = urlRoot + urlDataUpdatePart1 + serverTable + urlDataUpdatePart2 + sinceDate;
                    ListJsonRequest jsonArrayRequest = new ListJsonRequest(URL_upper,
                            new TableSyncListener(self, localTable, 0),
                            new UpdateDbErrorListener(self, 0));
                    RequestQueueHolder.getInstance().addToRequestQueue(jsonArrayRequest);
                } else {
                    OfflineDialogs.showUpdateDbOfflineDialog(activityContext);
                    showScheduledState();
                }
                break;
            case "38":
                if (OfflineDialogs.isNetworkAvailable(activityContext)) {
                    String URL_upper = urlRoot + urlDataUpdatePart1 + serverTable + urlDataUpdatePart2 + sinceDate;
                    JsonRequest2 headerJsonRequest = new JsonRequest2(URL_upper,
                            new UpdateDbResponseListener(self, localTable, 3),
                            new UpdateDbErrorHandler(self, 3));

                    RequestQueueHolder.getInstance().addToRequestQueue(headerJsonRequest);
                } else {
                    OfflineDialogs.showUpdateDbOfflineDialog(activityContext);
                    showScheduledState();
                }
                break;
            case "39":
                if (OfflineDialogs.isNetworkAvailable(activityContext)) {

                    String URL_sec_level = urlRoot + urlDataUpdatePart1 + serverTable + urlDataUpdatePart2 + sinceDate;
                    JsonGetRequestOne secondLevelMultiRequest2 = new JsonGetRequestOne(URL_sec_level, new SyncResponseListener(self, localTable, 2),
                            new SyncErrorListener(self, 2));
                    RequestQueueHolder.getInstance().addToRequestQueue(secondLevelMultiRequest2);
                } else {
                    OfflineDialogs.showUpdateDbOfflineDialog(activityContext);
                    showScheduledState();
                }
                break;
            case "40":
                    if (OfflineDialogs.isNetworkAvailable(activityContext)) {
                        String URL_addresses = urlRoot + urlDataUpdatePart1 + serverTable + urlDataUpdatePart2 + sinceDate;
                        JsonGetRequestThree request_for_addresses = new JsonGetRequestThree(URL_addresses, new JsonResponseListener(self, localTable, 4),
                                new UpdateDbListener(self, 4));
                        RequestQueueHolder.getInstance().addToRequestQueue(request_for_addresses);
                    } else {
                        OfflineDialogs.showUpdateDbOfflineDialog(activityContext);
                        showScheduledState();
                    }
                break;
                case "46":
                if (OfflineDialogs.isNetworkAvailable(activityContext)) {
                    String URL_accept = urlRoot + urlDataUpdatePart1 + serverTable + urlDataUpdatePart2 + sinceDate;
                    // UpdateResponseHandler with index 0 and ErrorLogCallback with index 0. Code
                    // "80" uses 1 for both.
                    AcceptJsonRequest file_request = new AcceptJsonRequest(URL_accept, new UpdateResponseHandler(self, localTable, 0), new ErrorLogCallback(self, 0));
                    RequestQueueHolder.getInstance().addToRequestQueue(file_request);
                } else {
                    OfflineDialogs.showUpdateDbOfflineDialog(activityContext);
                    showScheduledState();
                }
                break;
            case "72":
                if (OfflineDialogs.isNetworkAvailable(activityContext)) {
                    String URL_upper = urlRoot + urlDataUpdatePart1 + serverTable + urlDataUpdatePart2 + sinceDate;
                    JsonGetRequestTwo based_on_request = new JsonGetRequestTwo(URL_upper,
                            new TableSyncListener(self, localTable, 1),
                            new UpdateDbErrorListener(self, 1)
                    );
                    RequestQueueHolder.getInstance().addToRequestQueue(based_on_request);
                } else {
                    OfflineDialogs.showUpdateDbOfflineDialog(activityContext);
                    showScheduledState();
                }
                break;
            case "80":
                if (OfflineDialogs.isNetworkAvailable(activityContext)) {
                    String URL_accept = urlRoot + urlDataUpdatePart1 + serverTable + urlDataUpdatePart2 + sinceDate;
                    AcceptJsonRequestB file_request_b = new AcceptJsonRequestB(URL_accept, new UpdateResponseHandler(self, localTable, 1), new ErrorLogCallback(self, 1));
                    RequestQueueHolder.getInstance().addToRequestQueue(file_request_b);
                } else {
                    OfflineDialogs.showUpdateDbOfflineDialog(activityContext);
                    showScheduledState();
                }
                break;
            case "84":
                if (OfflineDialogs.isNetworkAvailable(activityContext)) {
                    String URL_accept = urlRoot + urlDataUpdatePart1 + serverTable + urlDataUpdatePart2 + sinceDate;
                    // Sync family with index 1, which completes the set 0 to 4 used across codes
                    // "8", "84", "39", "36" and "7".
                    AcceptJsonRequestC file_request_c = new AcceptJsonRequestC(URL_accept, new SyncResponseListener(self, localTable, 1), new SyncErrorListener(self, 1));
                    RequestQueueHolder.getInstance().addToRequestQueue(file_request_c);
                } else {
                    OfflineDialogs.showUpdateDbOfflineDialog(activityContext);
                    showScheduledState();
                }
                break;
            case "87":
                if (OfflineDialogs.isNetworkAvailable(activityContext)) {
                    String URL_accept = urlRoot + urlDataUpdatePart1 + serverTable + urlDataUpdatePart2 + sinceDate;
                    AcceptJsonRequestD file_request_d = new AcceptJsonRequestD(URL_accept, new JsonResponseListener(self, localTable, 1), new UpdateDbListener(self, 1));
                    RequestQueueHolder.getInstance().addToRequestQueue(file_request_d);
                } else {
                    OfflineDialogs.showUpdateDbOfflineDialog(activityContext);
                    showScheduledState();
                }
                break;
        }
    }

    /**
     * Puts the screen into the waiting-for-relaunch state: idle picture, orange "go back" button,
     * a notice that the user will be notified later, and the spinner and stay-on text hidden. Each
     * offline branch of startRequest calls this, so after a failed network check the button leads
     * back to MainActivity rather than starting the update again.
     */
    public final void showScheduledState() {
        progressText.setText(getResources().getString(R.string.upd_invite_to_relaunch_update));
        // Setting an OnClickListener below also makes a view clickable; this call makes that
        // explicit before the listener is replaced.
        launchButton.setClickable(true);
        launchButton.setTextColor(getResources().getColor(R.color.colorWhite));
        launchButton.setText(getResources().getString(R.string.upd_update_bttn_go_back));
        launchButton.setBackgroundColor(getResources().getColor(R.color.colorOrange));
        notificationText.setText(getResources().getString(R.string.upd_update_u_will_be_notified_next));
        notificationText.setTextColor(getResources().getColor(R.color.colorOrange));
        notificationText.setVisibility(View.VISIBLE);
        idleImage.setVisibility(View.VISIBLE);
        contactingImage.setVisibility(View.INVISIBLE);
        updatingImage.setVisibility(View.INVISIBLE);
        progressBarCircle.setVisibility(View.INVISIBLE);
        stayOnText.setVisibility(View.INVISIBLE);

        // Static flag on MainActivity, set here and again when a download finishes, so both ways
        // out of this screen leave it true.
        MainActivity.firstRun = true;
        // Replaces the launch listener that onCreate set, so a tap no longer goes to
        // ViewClickHandler.
        launchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                /// launch again main activity
                startActivity(new Intent(self, MainActivity.class));
            }
        });
    }

    public final void onDownloadStep() {
        downloadedCount++;
        // Completion is detected only by exact equality. downloadedCount is static, so each run
        // resets it to 0 when it starts (ViewClickHandler case 1), while totalCount belongs to
        // each instance.
        if (downloadedCount == totalCount) {
            // Success state: green "go back" button, success picture shown, and the working
            // picture, spinner and stay-on text hidden.
            launchButton.setText(getResources().getString(R.string.upd_update_bttn_go_back));
            launchButton.setTextColor(getResources().getColor(R.color.colorWhite));
            launchButton.setBackgroundColor(getResources().getColor(R.color.google_green_dark));
            successImage.setVisibility(View.VISIBLE);
            notificationText.setVisibility(View.VISIBLE);
            updatingImage.setVisibility(View.INVISIBLE);
            progressBarCircle.setVisibility(View.INVISIBLE);
            stayOnText.setVisibility(View.INVISIBLE);
            // NavClickListener with index 1 replaces whatever listener the button had, so the
            // finished screen navigates instead of restarting.
            launchButton.setOnClickListener(new NavClickListener(this, 1));

            String progressTextString = getResources().getString(R.string.upd_download_finished);
            progressText.setText(progressTextString);

            // The maximum must be 10000 before animateProgress runs, because animateProgress
            // scales its percentage by 100. Here 100 becomes 10000, a full bar.
            progressBar.setMax(10000);
            animateProgress(progressBar, 100);
            /// switch back on the flag of firstRun
            MainActivity.firstRun = true;


            /// run the SQL statements from the asset file after all records are inserted
            String filename = "crt_after_insertion.txt";
            // Each line of the asset file is run as one complete SQL statement, so a statement
            // cannot span lines. The lines run in file order, after the final step has been
            // counted.
            String line;
            // try-with-resources closes the reader. If the asset cannot be opened or read, the
            // IOException ends the loop quietly and the success screen stays as it is.
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(self.getAssets().open(filename)))) {
                while ((line = bufferedReader.readLine()) != null) {
                    try {
                        // A line that fails with SQLException is skipped and the next line still
                        // runs, so one bad statement does not stop the later ones.
                        DrugDatabase.database.execSQL(line);
                    } catch (SQLException ignored) {
                    }
                }
            } catch (IOException ignored) {
            }
        } else {
            // Still downloading: the working picture and spinner replace the contacting picture.
            updatingImage.setVisibility(View.VISIBLE);
            progressBarCircle.setVisibility(View.VISIBLE);
            contactingImage.setVisibility(View.INVISIBLE);

            // Rounds the share of steps done to a whole percent. With totalCount 8, calls one to
            // seven show 13, 25, 38, 50, 63, 75 and 88, since Math.round takes 12.5 up to 13. A
            // call after the count has passed totalCount also lands here, for example 9 of 8 gives
            // 113.
            int progressBarIntValue = (int) Math.round(downloadedCount * 100.0 / totalCount);
            String progressTextString = getResources().getString(R.string.upd_download_from_server) + progressBarIntValue + "%";
            progressText.setText(progressTextString);

            progressBar.setMax(10000);
            // Moves the bar from where it is now to the new percentage, scaled to the 10000
            // maximum set just above.
            animateProgress(progressBar, progressBarIntValue);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below; otherwise each lookup returns
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_db);

        databaseHelper = new DrugDatabase(self);

        /// find progress bars, images, button and texts in layout view
        progressBar = findViewById(R.id.upd_progressBar);
        progressBarCircle = findViewById(R.id.upd_progressbar_circle);
        idleImage = findViewById(R.id.upd_illustr_idle);
        contactingImage = findViewById(R.id.upd_illustr_contacting);
        updatingImage = findViewById(R.id.upd_illustr_updating);
        successImage = findViewById(R.id.upd_illustr_success);
        launchButton = findViewById(R.id.upd_bttn_launch);
        progressText = findViewById(R.id.upd_progress_text);
        stayOnText = findViewById(R.id.upd_stayOn);
        notificationText = findViewById(R.id.upd_notification_text);

        /// get the URL parts from string resources and save them in global variables
        urlRoot = getResources().getString(R.string.URLroot);
        urlDataUpdatePart1 = getResources().getString(R.string.URL_data_update_get_new_records_p1);
        urlDataUpdatePart2 = getResources().getString(R.string.URL_data_update_get_new_records_p2);
        urlSyncDeletedRecords = getResources().getString(R.string.URL_data_synch_deleted_records);

        // The button starts with ViewClickHandler index 1. showScheduledState and the success
        // branch of onDownloadStep later replace this listener.
        launchButton.setOnClickListener(new ViewClickHandler(1, this));
    }


    /**
     * Animates the bar's progress property, through setProgress, from its current value to
     * charValue times 100, over 1200 ms with deceleration. For example, 50 moves toward 5000 of
     * 10000. Callers set the maximum to 10000 first. With auto-cancel, starting a new animation
     * cancels one still running on the same bar and property, so quick successive steps do not
     * pull against each other.
     */
    public static void animateProgress(ProgressBar progressBar, int charValue) {
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), charValue * 100); // progress bar max is 10000, so the percentage is scaled by 100
        animation.setDuration(1200); //in milliseconds
        animation.setAutoCancel(true);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        /// remove all pending callbacks and messages

        handler.removeCallbacksAndMessages(null);
    }
}
