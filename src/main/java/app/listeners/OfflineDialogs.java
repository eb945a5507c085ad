/*
 * Offers two cancelable offline alert dialogs, one general and one for the database update, that
 * differ only in message text and dismiss listener, plus a check of whether the active network is
 * connected.
 */
package app.listeners;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.UpdateDB;

public final class OfflineDialogs {

    public static void showOfflineDialog(Context what) {
        AlertDialog.Builder offlineDialogBuilder = new AlertDialog.Builder(what);
        String title = what.getResources().getString(R.string.alert_offline_title);
        offlineDialogBuilder.setTitle(title);
        offlineDialogBuilder.setMessage(what.getResources().getString(R.string.alert_offline_body_text_general));
        offlineDialogBuilder.setIcon(R.drawable.ic_offline);
        // Cancelable, so back or an outside tap also closes the dialog besides the close button.
        offlineDialogBuilder.setCancelable(true);
        String closeButton = what.getResources().getString(R.string.alert_button_text_close);
        // DismissListener mode 0 takes its first case and only dismisses.
        offlineDialogBuilder.setNegativeButton(closeButton, new DismissListener(0));
        offlineDialogBuilder.show();
    }

    public static void showUpdateDbOfflineDialog(Context what) {
        AlertDialog.Builder updateDbDialogBuilder = new AlertDialog.Builder(what);
        String title = what.getResources().getString(R.string.alert_offline_title);
        updateDbDialogBuilder.setTitle(title);
        updateDbDialogBuilder.setMessage(what.getResources().getString(R.string.alert_offline_body_text_upd_db));
        updateDbDialogBuilder.setIcon(R.drawable.ic_offline);
        // Like the general dialog, it can be closed by back or an outside tap.
        updateDbDialogBuilder.setCancelable(true);
        String closeButton = what.getResources().getString(R.string.alert_button_text_close);
        // DismissAltListener mode 0 dismisses through its first case.
        updateDbDialogBuilder.setNegativeButton(closeButton, new DismissAltListener(0));
        updateDbDialogBuilder.show();
    }

    /** Checks for network availability.
     * Finds active network, and then checks if that network is connected.
     * @return True if the network info is not null, and the network is connected.
     */
    public static boolean isNetworkAvailable(Context what) {
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) what.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active default network.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // The null test runs first so isConnected is only called on a real NetworkInfo; a network
        // that is still connecting yields false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
