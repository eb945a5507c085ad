/*
 * Builds and shows an alert dialog for an HTTP status code. showHttpError chooses title, message
 * and close-button listener per code in one switch, then calls show() once after it. Codes 400,
 * 403, 404, 408, 409, 410 and 500 get the shared error title and a code-specific message; any
 * other code gets the offline title with the code appended and no message. Every branch makes the
 * dialog non-cancelable, so back and outside taps do nothing and the single positive close button,
 * whose listener in each case only dismisses, is the way out.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.quatazo.asafargp.R;

public final class HttpErrorDialogs {

    /** Shows a non-cancelable error dialog matching the given HTTP status code. */
    public static void showHttpError(Context what, int errorCode) {
        // Declared unassigned so each switch branch must set all four; Java's definite-assignment
        // rule then guarantees the show() call below has a builder.
        AlertDialog.Builder errorDialogBuilder;
        String closeButton;
        DialogInterface.OnClickListener listener;
        String title;
        // Any new case must assign errorDialogBuilder before break, or the show() after the switch
        // will not compile.
        switch (errorCode) {
            case 400:
                errorDialogBuilder = new AlertDialog.Builder(what);
                title = what.getResources().getString(R.string.errormessagetitle);
                errorDialogBuilder.setTitle(title);
                errorDialogBuilder.setMessage(what.getResources().getString(R.string.error400message));
                errorDialogBuilder.setCancelable(false);
                closeButton = what.getResources().getString(R.string.alert_button_text_close);
                // DismissIndexListener with mode 1 takes its default branch, which dismisses.
                listener = new DismissIndexListener(1);
                errorDialogBuilder.setPositiveButton(closeButton, listener);
                break;
            case 403:
                errorDialogBuilder = new AlertDialog.Builder(what);
                title = what.getResources().getString(R.string.errormessagetitle);
                errorDialogBuilder.setTitle(title);
                errorDialogBuilder.setMessage(what.getResources().getString(R.string.error403message));
                errorDialogBuilder.setCancelable(false);
                closeButton = what.getResources().getString(R.string.alert_button_text_close);
                // SelnoNiaDismissListener mode 1 dismisses directly, without the
                // SelnoNia.adClusterCode read of other modes.
                listener = new SelnoNiaDismissListener(1);
                errorDialogBuilder.setPositiveButton(closeButton, listener);
                break;
            case 404:
                errorDialogBuilder = new AlertDialog.Builder(what);
                title = what.getResources().getString(R.string.errormessagetitle);
                errorDialogBuilder.setTitle(title);
                errorDialogBuilder.setMessage(what.getResources().getString(R.string.error404message));
                errorDialogBuilder.setCancelable(false);
                closeButton = what.getResources().getString(R.string.alert_button_text_close);
                // SelnoNiaNoticeListener mode 0 takes its first branch and dismisses.
                listener = new SelnoNiaNoticeListener(0);
                errorDialogBuilder.setPositiveButton(closeButton, listener);
                break;
            case 408:
                errorDialogBuilder = new AlertDialog.Builder(what);
                title = what.getResources().getString(R.string.errormessagetitle);
                errorDialogBuilder.setTitle(title);
                errorDialogBuilder.setMessage(what.getResources().getString(R.string.error408message));
                errorDialogBuilder.setCancelable(false);
                closeButton = what.getResources().getString(R.string.alert_button_text_close);
                // DismissListener mode 2 falls to its default branch, which still only dismisses.
                listener = new DismissListener(2);
                errorDialogBuilder.setPositiveButton(closeButton, listener);
                break;
            case 409:
                errorDialogBuilder = new AlertDialog.Builder(what);
                title = what.getResources().getString(R.string.errormessagetitle);
                errorDialogBuilder.setTitle(title);
                errorDialogBuilder.setMessage(what.getResources().getString(R.string.error409message));
                errorDialogBuilder.setCancelable(false);
                closeButton = what.getResources().getString(R.string.alert_button_text_close);
                // DismissAltListener mode 2 likewise reaches its default branch and dismisses.
                listener = new DismissAltListener(2);
                errorDialogBuilder.setPositiveButton(closeButton, listener);
                break;
            case 410:
                errorDialogBuilder = new AlertDialog.Builder(what);
                title = what.getResources().getString(R.string.errormessagetitle);
                errorDialogBuilder.setTitle(title);
                errorDialogBuilder.setMessage(what.getResources().getString(R.string.error410message));
                errorDialogBuilder.setCancelable(false);
                closeButton = what.getResources().getString(R.string.alert_button_text_close);
                // Mode 1 is not a listed case in DismissSimpleListener, so it dismisses through
                // default.
                listener = new DismissSimpleListener(1);
                errorDialogBuilder.setPositiveButton(closeButton, listener);
                break;
            case 500:
                errorDialogBuilder = new AlertDialog.Builder(what);
                title = what.getResources().getString(R.string.errormessagetitle);
                errorDialogBuilder.setTitle(title);
                errorDialogBuilder.setMessage(what.getResources().getString(R.string.error500message));
                errorDialogBuilder.setCancelable(false);
                closeButton = what.getResources().getString(R.string.alert_button_text_close);
                // DismissPlainListener mode 1 dismisses through its default branch.
                listener = new DismissPlainListener(1);
                errorDialogBuilder.setPositiveButton(closeButton, listener);
                break;
            // Example: errorCode 502 gives a title of the alert_offline_title text followed by " /
            // status code: 502"; no message is set, and a negative code is appended with its minus
            // sign.
            default:
                errorDialogBuilder = new AlertDialog.Builder(what);
                title = what.getResources().getString(R.string.alert_offline_title) + " / status code: " + Integer.toString(errorCode);
                errorDialogBuilder.setTitle(title);
                errorDialogBuilder.setCancelable(false);
                closeButton = what.getResources().getString(R.string.alert_button_text_close);
                // EquivDrugDismissListener mode 1 dismisses directly, skipping the
                // EquivSelnoNia.adClusterText read done for other modes.
                listener = new EquivDrugDismissListener(1);
                errorDialogBuilder.setPositiveButton(closeButton, listener);
        }
        // Creates and displays in one call, so what must be a context able to host a dialog
        // window, such as an activity.
        errorDialogBuilder.show();
    }
}
