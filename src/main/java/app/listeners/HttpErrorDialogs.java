package app.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.b_2;
import androidx.appcompat.app.AppCompatActivity;

import com.quatazo.asafargp.R;

public final class HttpErrorDialogs {

    /** Shows a non-cancelable error dialog matching the given HTTP status code. */
    public static void showHttpError(AppCompatActivity what, int errorCode) {
        b_2.a_2 errorDialogBuilder;
        AlertController.b_2 alertParams;
        String closeButton;
        DialogInterface.OnClickListener listener;
        String title;
        // Each listed status gets its own message resource but shares the error title and Close
        // button text.
        switch (errorCode) {
            case 400:
                errorDialogBuilder = new b_2.a_2(what);
                title = what.getResources().getString(R.string.errormessagetitle);
                alertParams = errorDialogBuilder.a;
                alertParams.e = title;
                alertParams.g = what.getResources().getString(R.string.error400message);
                alertParams.l = false;
                closeButton = what.getResources().getString(R.string.alert_button_text_close);
                // Every listener class chosen in this switch only dismisses for the mode it is
                // given, so swapping classes changes nothing visible.
                listener = new DismissIndexListener(1);
                errorDialogBuilder.c(closeButton, listener);
                break;
            case 403:
                errorDialogBuilder = new b_2.a_2(what);
                title = what.getResources().getString(R.string.errormessagetitle);
                alertParams = errorDialogBuilder.a;
                alertParams.e = title;
                alertParams.g = what.getResources().getString(R.string.error403message);
                alertParams.l = false;
                closeButton = what.getResources().getString(R.string.alert_button_text_close);
                listener = new SelnoNiaDismissListener(1);
                errorDialogBuilder.c(closeButton, listener);
                break;
            case 404:
                errorDialogBuilder = new b_2.a_2(what);
                title = what.getResources().getString(R.string.errormessagetitle);
                alertParams = errorDialogBuilder.a;
                alertParams.e = title;
                alertParams.g = what.getResources().getString(R.string.error404message);
                alertParams.l = false;
                closeButton = what.getResources().getString(R.string.alert_button_text_close);
                listener = new SelnoNiaNoticeListener(0);
                errorDialogBuilder.c(closeButton, listener);
                break;
            case 408:
                errorDialogBuilder = new b_2.a_2(what);
                title = what.getResources().getString(R.string.errormessagetitle);
                alertParams = errorDialogBuilder.a;
                alertParams.e = title;
                alertParams.g = what.getResources().getString(R.string.error408message);
                alertParams.l = false;
                closeButton = what.getResources().getString(R.string.alert_button_text_close);
                listener = new DismissListener(2);
                errorDialogBuilder.c(closeButton, listener);
                break;
            case 409:
                errorDialogBuilder = new b_2.a_2(what);
                title = what.getResources().getString(R.string.errormessagetitle);
                alertParams = errorDialogBuilder.a;
                alertParams.e = title;
                alertParams.g = what.getResources().getString(R.string.error409message);
                alertParams.l = false;
                closeButton = what.getResources().getString(R.string.alert_button_text_close);
                listener = new DismissAltListener(2);
                errorDialogBuilder.c(closeButton, listener);
                break;
            case 410:
                errorDialogBuilder = new b_2.a_2(what);
                title = what.getResources().getString(R.string.errormessagetitle);
                alertParams = errorDialogBuilder.a;
                alertParams.e = title;
                alertParams.g = what.getResources().getString(R.string.error410message);
                alertParams.l = false;
                closeButton = what.getResources().getString(R.string.alert_button_text_close);
                listener = new DismissSimpleListener(1);
                errorDialogBuilder.c(closeButton, listener);
                break;
            case 500:
                errorDialogBuilder = new b_2.a_2(what);
                title = what.getResources().getString(R.string.errormessagetitle);
                alertParams = errorDialogBuilder.a;
                alertParams.e = title;
                alertParams.g = what.getResources().getString(R.string.error500message);
                alertParams.l = false;
                closeButton = what.getResources().getString(R.string.alert_button_text_close);
                listener = new DismissPlainListener(1);
                errorDialogBuilder.c(closeButton, listener);
                break;
            // Any other code lands here, including 2xx, 3xx and negative values. The title is the
            // offline title plus the number, so 502 gives "<offline title> / status code: 502". No
            // message text is set in this branch.
            default:
                errorDialogBuilder = new b_2.a_2(what);
                // Integer.toString keeps the sign, so -1 shows as "status code: -1".
                title = what.getResources().getString(R.string.alert_offline_title) + " / status code: " + Integer.toString(errorCode);
                alertParams = errorDialogBuilder.a;
                alertParams.e = title;
                alertParams.l = false;
                closeButton = what.getResources().getString(R.string.alert_button_text_close);
                listener = new EquivDrugDismissListener(1);
                errorDialogBuilder.c(closeButton, listener);
        }
        // Runs once after the switch. The builder has no initial value, so every branch must
        // assign it or this line fails to compile.
        errorDialogBuilder.d();
    }
}
