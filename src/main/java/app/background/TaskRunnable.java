/*
 * Runs one of many unrelated deferred actions, chosen by an int type code and applied to a shared
 * Object target that each case casts to the type it needs. A caller builds an instance with the
 * code and target, then hands it to a thread or executor that calls run. Every case returns after
 * one pass except the reporter case, which loops on a blocking queue until interrupted. Codes 0 to
 * 12 select the named cases. Any other code runs the deferred deep link fetch, which updates retry
 * state in measurement storage and posts a network task to a scheduler.
 */
package app.background;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.ads.a20;
import com.google.android.gms.internal.ads.dd2;
import com.google.android.gms.internal.ads.dk;
import com.google.android.gms.internal.ads.ec2;
import com.google.android.gms.internal.ads.ek;
import com.google.android.gms.internal.ads.h30;
import com.google.android.gms.internal.ads.j90;
import com.google.android.gms.internal.ads.jb1;
import com.google.android.gms.internal.ads.kb1;
import com.google.android.gms.internal.ads.le2;
import com.google.android.gms.internal.ads.nk0;
import com.google.android.gms.internal.ads.rf0;
import com.google.android.gms.internal.ads.s91;
import com.google.android.gms.internal.ads.t81;
import com.google.android.gms.internal.ads.ue2;
import com.google.android.gms.internal.ads.vj;
import com.google.android.gms.internal.ads.xg0;
import com.google.android.gms.internal.ads.xg2;
import com.google.android.gms.internal.ads.yg0;
import com.google.android.gms.internal.ads.yh0;
import com.google.android.gms.internal.ads.yp0;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;

import appset.AppSetIdStore;

import connection.ConnectionHandler;
import connection.ConnectionObserver;
import connection.ConnectionTask;

import identifier.AdIdClient;

import measurement.ConfigFlags;
import measurement.DeepLinkCallback;
import measurement.MeasurementFrontend;
import measurement.MeasurementLog;
import measurement.MeasurementService;
import measurement.MeasurementStorage;
import measurement.MeasurementUtils;
import measurement.NetworkClient;
import measurement.NetworkTask;
import measurement.WorkerScheduler;

import model.ErrorInfo;

import services.ServiceRegistry;

import status.ConnectionStatus;

import util.Checks;

public final class TaskRunnable implements Runnable {

    /**
     * Selects the case in run; a value outside the TASK_ constants falls through to the deferred
     * deep link fetch.
     */
    public final int type;
    /**
     * The runtime type must match the cast in the chosen case; a mismatch only surfaces as
     * ClassCastException when run executes, not at construction.
     */
    public final Object target;

    public TaskRunnable( int type, Object target ) {
        this.type = type;
        this.target = target;
    }

    /**
     * Holds the listener through a WeakReference so a queued task does not keep it reachable; if
     * it has been collected before run, the task does nothing.
     */
    public TaskRunnable( yg0 adMgrListener ) {
        this.type = TASK_TIMEOUT_ERR;
        this.target = new WeakReference<>( adMgrListener );
    }

    /**
     * Fixes the code to the app set ID expiry check, which reads the retriever's context.
     */
    public TaskRunnable( AppSetIdStore retriever ) {
        this.type = TASK_GET_APP_SET_ID;
        this.target = retriever;
    }

    /**
     * Holds the runner's monitor so the failure hand-off and the flag write happen together with
     * respect to other code locking the same runner. It passes an nk0 carrying the timeout message
     * to J and then sets s to true.
     */
    private void failShowCall() {
        rf0 runner = ((rf0)this.target);
        synchronized( runner ) {
            a20.d( "Timeout waiting for show call succeed to be called." );
            nk0 timeout = new nk0("Timeout for show call succeed.");
            runner.J( timeout );
            runner.s = true;
        }
    }

    /**
     * Under manager.a's lock, and only while l is false, k is decremented. Landing exactly on zero
     * calls manager.a(); going below zero stores a new IllegalStateException in m instead. For
     * example, k=1 becomes 0 and triggers a(), while k=0 becomes -1 and records the exception
     * without calling a(). The inner synchronized block re-enters the lock already held, which
     * Java monitors allow.
     */
    private void decrementCounter() {
        ec2 manager = (ec2)this.target;
        synchronized( manager.a ) {
            if( !manager.l ) {
                manager.k -= 1L;
                if (manager.k <= 0L) {
                    if (manager.k < 0L) {
                        IllegalStateException e = new IllegalStateException();
                        synchronized( manager.a ) {
                            manager.m = e;
                        }
                    } else {
                        manager.a();
                    }
                }
            }
        }
    }

    @Override
    public final void run() {
        switch( this.type ) {
            case TASK_RUN: {
                BackgroundJob job = (BackgroundJob)this.target;
                Thread.currentThread();
                // The job runs on whichever thread executes this runnable.
                job.execute();
                break;
            }
            case TASK_SURFACE_CREATED: {
                String[] args = new String[0];
                String event = "surfaceCreated";
                ((h30)this.target).c( event , args);
                break;
            }
            case TASK_SHOW_CALL: {
                ConnectionTask task = (ConnectionTask)this.target;
                ConnectionObserver observer = task.observer;
                // Reports status code 4 to the task's observer; the cast requires the observer to
                // be a ConnectionHandler.
                ConnectionStatus callback = new ConnectionStatus( 4 );
                ((ConnectionHandler)observer).handleFailure( callback );
                break;
            }
            case TASK_TOUCH_EVENT: {
                vj reporter = (vj)this.target;
                // Consumer loop: handles one queued message per iteration for as long as the
                // thread runs.
                while(true) {
                    ek csiEventMessage = null;
                    dk csiEvent = null;
                    try {
                        // take blocks until a message arrives. Interruption is the only way out of
                        // this loop: it logs and returns, ending the task.
                        csiEventMessage = (ek)reporter.a.take();
                        csiEvent = csiEventMessage.a();
                    }
                    catch( InterruptedException e ) {
                        a20.h( "CsiReporter:reporter interrupted" , e );
                        return;
                    }
                    // Events whose p string is null or empty are dropped without reporting.
                    if (!TextUtils.isEmpty( csiEvent.p )) {
                        LinkedHashMap baseValues = reporter.b;
                        LinkedHashMap eventValues = null;
                        ek tmp = csiEventMessage;
                        // The event values are read under the message's own lock c, and settings
                        // are refreshed inside that same lock.
                        synchronized( tmp.c ) {
                            ServiceRegistry.instance.settings.refresh();
                            eventValues = tmp.b;
                        }
                        // Merges the reporter's base values with this event's values through
                        // reporter.a and hands the result, together with the event, to reporter.b.
                        reporter.b( reporter.a( baseValues, eventValues ), csiEvent );
                    }
                }
            }
            case TASK_TOUCH_EVENT2: {
                j90 webView = (j90)this.target;
                // Passes the web view's p field to kb1.a with true.
                kb1.a( webView.p, true );
                break;
            }
            case TASK_RETURN_ON_FAIL: {
                failShowCall();
                break;
            }
            case TASK_INVOKE: {
                ((yp0)this.target).a();
                break;
            }
            case TASK_RETURN_ON_FAIL2: {
                decrementCounter();
                break;
            }
            case TASK_DISMISS_DIALOG: {
                // Builds an ErrorInfo with code 6 and no extra details and delivers it through the
                // target's d.a.
                ErrorInfo error = jb1.d( 6, null, null );
                ((t81)this.target).d.a( error );
                break;
            }
            case TASK_RETURN_ON_SUCCESS: {
                ((s91)this.target).t.e.l();
                break;
            }
            case TASK_TIMEOUT_ERR: {
                WeakReference ref = (WeakReference)this.target;
                // The referent is null once the listener has been garbage collected; that case is
                // skipped silently.
                yh0 listener = (yg0)ref.get();
                if( listener != null ) {
                    xg0 error = xg0.p;
                    listener.d0( error );
                }
                break;
            }
            case TASK_GET_APP_SET_ID: {
                AppSetIdStore retriever = (AppSetIdStore)this.target;
                Context context = retriever.context;
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences prefs = context.getSharedPreferences( "app_set_id_storage", 0 );
                // A value of -1 means no last-used time was ever stored, and then nothing is
                // cleared.
                long lastUsedTime = prefs.getLong( "app_set_id_last_used_time", -1L );
                long indefinitelyFuture = -1L;
                if( lastUsedTime != -1L ) {
                    // The expiry is 33,696,000,000 ms, which is 390 days after the last use; for
                    // example, a last use at time T expires at T + 33,696,000,000.
                    long timeoutMs = 33696000000L;
                    indefinitelyFuture = lastUsedTime + timeoutMs;
                }
                if( indefinitelyFuture != -1L ) {

                    long now = System.currentTimeMillis();

                    // The comparison is strict, so at exactly the expiry instant the ID is still
                    // kept.
                    if( now > indefinitelyFuture ) {
                        SharedPreferences prefs1 = context.getSharedPreferences( "app_set_id_storage", 0 );
                        String key = "app_set_id";
                        String keyStr = key;
                        // commit writes synchronously and returns false on failure. A failure is
                        // only logged, and the last-used time below is removed regardless.
                        boolean cleared = prefs1.edit().remove(keyStr).commit();
                        if( !cleared ) {
                            String tag = "AppSet";
                            String message = "Failed to clear app set ID generated for App ".concat(String.valueOf(context.getPackageName()));
                            Log.e( tag, message );
                        }
                        SharedPreferences prefs2 = context.getSharedPreferences( "app_set_id_storage", 0 );
                        String key2 = "app_set_id_last_used_time";
                        String keyStr2 = key2;
                        boolean clearedTime = prefs2.edit().remove(keyStr2).commit();
                        if( !clearedTime ) {
                            String tag = "AppSet";
                            String message = "Failed to clear app set ID last used time for App ".concat(String.valueOf(context.getPackageName()));
                            Log.e( tag, message );
                        }
                    }
                }
                break;
            }
            case TASK_CLEAR_LISTENERS: {
                // The target must be both an xg2 and an le2, since it is cast through xg2 to le2.
                le2 manager = (le2)(xg2)this.target;
                for( ue2 connection : manager.D ) {
                    // Every connection in D gets n(true). A and f are nulled together, but only
                    // when A was set.
                    connection.n(true);
                    if( connection.A != null ) {
                        connection.A = null;
                        connection.f = null;
                    }
                }
                dd2 requester = (dd2)manager.w;
                if (requester.b != null) {
                    requester.b = null;
                }
                // c is cleared unconditionally, while b is cleared only if it was non-null.
                requester.c = null;
                break;
            }
            // Deferred deep link fetch: each run makes at most one attempt and posts the request
            // to a worker scheduler rather than performing it inline.
            default: {
                MeasurementFrontend job = (MeasurementFrontend)this.target;
                job.checkOnWorkerThread();
                MeasurementService analytics = job.service;
                MeasurementStorage prefs = analytics.storage;
                MeasurementService.checkPresent(prefs);
                // Once the retrieved flag is set, by success elsewhere or by exhausting retries
                // below, every later run only logs and exits.
                if( !prefs.deepLinkRetrieved.get() ) {
                    MeasurementStorage prefs2 = analytics.storage;
                    MeasurementService.checkPresent(prefs2);
                    long numTries = prefs2.deepLinkRetries.get();
                    MeasurementStorage prefs3 = analytics.storage;
                    MeasurementService.checkPresent(prefs3);
                    long numTriesPlusOne = numTries + 1L;
                    // The attempt is counted before any work, so a run that ends early, for
                    // example with no ad ID or no network, still uses one retry.
                    prefs3.deepLinkRetries.set( numTriesPlusOne );

                    long MAX_RETRIES = 5L;
                    // numTries is the count before this increment. Stored values 0 through 4
                    // proceed, giving five attempts at most. At a stored 5 the counter becomes 6
                    // and the flag is set permanently.
                    if (numTries >= MAX_RETRIES) {
                        MeasurementLog logger = analytics.log;
                        MeasurementService.checkInitialized( logger );
                        String message = "Permanently failed to retrieve Deferred Deep Link. Reached maximum retries.";
                        logger.warn.log( message );
                        MeasurementStorage prefs4 = analytics.storage;
                        MeasurementService.checkPresent( prefs4 );
                        prefs4.deepLinkRetrieved.set( true );
                        break;
                    }
                    WorkerScheduler scheduler = analytics.scheduler;
                    MeasurementService.checkInitialized( scheduler );
                    scheduler.checkOnWorkerThread();
                    NetworkClient helper = analytics.networkClient;
                    MeasurementService.checkInitialized( helper );
                    MeasurementService.checkInitialized( helper );

                    // The app ID keys both the config lookup for the ad ID cache time and the
                    // bundleid parameter of the URL.
                    String appId = analytics.getAppInfo().getAppId();

                    MeasurementStorage prefs5 = analytics.storage;
                    MeasurementService.checkPresent( prefs5 );
                    prefs5.checkOnWorkerThread();
                    MeasurementService service = prefs5.service;
                    String id = null;
                    boolean id2 = false;

                    // elapsedRealtime is monotonic, so the cache window is unaffected by
                    // wall-clock changes.
                    long now = SystemClock.elapsedRealtime();
                    String tmp = prefs5.adId;
                    // A cached ad ID is reused only while it is non-null and its expiry has not
                    // passed.
                    if (tmp != null && now < prefs5.adIdExpiry) {

                        id = tmp;
                        id2 = prefs5.limitAdTracking;

                    } else {

                        // The new expiry is set before the lookup, so a failed lookup is also
                        // cached for the full window. With a cache time of 60000 ms, no new lookup
                        // happens for a minute either way.
                        long j = service.config.getLong( appId, ConfigFlags.adIdCacheTime );
                        long windowMs = now + j;
                        prefs5.adIdExpiry = windowMs;

                        try {
                            AdIdClient.AdIdInfo adTrackingInfo = AdIdClient.getInfo( service.context );
                            // The ID is reset to empty first, so a null ID from the client leaves
                            // an empty string rather than the stale value.
                            prefs5.adId = "";
                            String tmp2 = adTrackingInfo.id;
                            if (tmp2 != null) {
                                prefs5.adId = tmp2;
                            }
                            prefs5.limitAdTracking = adTrackingInfo.limitAdTracking;
                        }
                        catch (Exception e) {
                            MeasurementLog serviceLog = service.log;
                            MeasurementService.checkInitialized( serviceLog );
                            String message = "Unable to get advertising id";
                            serviceLog.debug.logWithArg( e, message );
                            // On failure the ID becomes empty while limitAdTracking keeps its
                            // previous value; the empty ID blocks the fetch below.
                            prefs5.adId = "";
                        }
                        id = prefs5.adId;
                        id2 = prefs5.limitAdTracking;
                    }

                    // The config value decides collection: null or true allows the ad ID, false
                    // forbids it.
                    Boolean isGaDisabled = analytics.config.getBoolean("google_analytics_adid_collection_enabled");
                    boolean adIdAllowed = isGaDisabled == null
                            ? true : isGaDisabled ? true : false;
                    MeasurementLog logger = analytics.log;
                    // A fetch needs all three conditions: collection allowed, ad tracking not
                    // limited, and a non-empty ID.
                    boolean hasId = adIdAllowed &&
                            !id2 && !TextUtils.isEmpty( id );
                    if( hasId ) {
                        MeasurementService.checkInitialized( helper );
                        helper.checkReady();

                        MeasurementService service2 = helper.service;

                        String connectivitySystem = "connectivity";
                        // A missing ConnectivityManager, or a SecurityException from it, leaves
                        // netInfo null, which is treated as no network.
                        Object sys = service2.context.getSystemService(connectivitySystem);
                        ConnectivityManager mgr = (ConnectivityManager)sys;
                        NetworkInfo netInfo = null;
                        if( mgr != null ) {
                            try {
                                netInfo = mgr.getActiveNetworkInfo();
                            }
                            catch (SecurityException e) {
                                netInfo = null;
                            }
                        }
                        NetworkInfo netInfo2 = netInfo;

                        if (netInfo != null && netInfo2.isConnected()) {

                            MeasurementUtils tool = analytics.utils;
                            MeasurementService.checkPresent( tool );

                            analytics.getAppInfo().service.config.reload();
                            String adId = id;
                            // Subtracting 1 from the already incremented counter recovers this
                            // attempt's index, so the first attempt sends retry=0 and the fifth
                            // sends retry=4.
                            long numTries2 = prefs5.deepLinkRetries.get() - 1L;

                            MeasurementService service3 = tool.service;
                            URL url = null;

                            try {
                                Checks.checkNotEmpty( adId );
                                Checks.checkNotEmpty( appId );

                                // The SDK version string has the form v64000.<client version>; for
                                // example, client version 12 gives "v64000.12".
                                String variationVersionStr = String.format( "v%s.%s",
                                        Long.valueOf( 64000L ), Integer.valueOf( tool.getClientVersion() ) );
                                // The placeholders are filled in order: version string, ad ID, app
                                // ID, retry index.
                                String format = "https://www.googleadservices.com/pagead/conversion/app/deeplink?id_type=adid&sdk_version=%s&rdid=%s&bundleid=%s&retry=%s";
                                String baseLinkStr = String.format(
                                        format,
                                        variationVersionStr,
                                        adId,
                                        appId,
                                        numTries2);
                                String validLinkStr = baseLinkStr;

                                String debugDeferredDeeplinkKey = "debug.deferred.deeplink";
                                String keyStr = debugDeferredDeeplinkKey;
                                String debugAppId = service3.config.getProperty(keyStr);
                                // Only when the debug.deferred.deeplink property equals this app
                                // ID is the test flag appended to the request.
                                boolean isDebug = appId.equals(debugAppId);
                                if (isDebug) {
                                    validLinkStr = validLinkStr + ("&ddl_test=1");
                                }

                                url = new URL(validLinkStr);
                            }
                            catch (MalformedURLException e) {
                                MeasurementLog prelog = service3.log;
                                MeasurementService.checkInitialized( prelog );
                                String message2 = e.getMessage();
                                prelog.error.logWithArg( message2, "Failed to create BOW URL for Deferred Deep Link. exception" );
                            }
                            catch (IllegalArgumentException e) {
                                MeasurementLog prelog = service3.log;
                                MeasurementService.checkInitialized( prelog );
                                String message2 = e.getMessage();
                                prelog.error.logWithArg( message2, "Failed to create BOW URL for Deferred Deep Link. exception" );
                            }

                            URL finalUrl = url;
                            // Without a URL the run ends here without another log entry; the retry
                            // has already been counted.
                            if (finalUrl == null) {
                                break;
                            }
                            MeasurementService.checkInitialized( helper );
                            DeepLinkCallback onCompleted = new DeepLinkCallback( analytics, 1);
                            helper.checkOnWorkerThread();
                            helper.checkReady();
                            WorkerScheduler networkScheduler = service2.scheduler;
                            MeasurementService.checkInitialized( networkScheduler );

                            // The request runs on the network client's service scheduler, and its
                            // result is handed to the DeepLinkCallback built above.
                            NetworkTask admin = new NetworkTask( helper, appId, finalUrl, onCompleted );
                            networkScheduler.post( admin );
                            break;
                        }
                        // With no active connection the attempt is skipped with a warning; the
                        // consumed retry is not given back.
                        MeasurementService.checkInitialized( logger );
                        String skipMsg = "Network is not available for Deferred Deep Link request. Skipping";
                        logger.warn.log( skipMsg );
                        break;

                    }

                    // Reached when collection is disallowed, ad tracking is limited or the ID is
                    // empty.
                    MeasurementService.checkInitialized( logger );
                    String skipMsg = "ADID unavailable to retrieve Deferred Deep Link. Skipping";
                    logger.debug.log( skipMsg );
                    break;

                }

                MeasurementLog logger = analytics.log;
                MeasurementService.checkInitialized( logger );
                String skipMsg = "Deferred Deep Link already retrieved. Not fetching again.";
                logger.debug.log( skipMsg );
                break;

            }
        }
    }

    /**
     * Codes dispatched by run; 0 to 12 each select a case, and any other value runs the deep link
     * fetch in the default branch.
     */
    private static final int TASK_RUN               =   0;
    private static final int TASK_SHOW_CALL         =   1;
    private static final int TASK_TOUCH_EVENT       =   2;
    private static final int TASK_SURFACE_CREATED   =   3;
    private static final int TASK_TOUCH_EVENT2      =   4;
    private static final int TASK_RETURN_ON_FAIL    =   5;
    private static final int TASK_TIMEOUT_ERR       =   6;
    private static final int TASK_INVOKE            =   7;
    private static final int TASK_DISMISS_DIALOG    =   8;
    private static final int TASK_RETURN_ON_SUCCESS =   9;
    private static final int TASK_RETURN_ON_FAIL2   =   10;
    private static final int TASK_CLEAR_LISTENERS   =   11;
    private static final int TASK_GET_APP_SET_ID    =   12;
}
