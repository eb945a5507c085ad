package app.listeners;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.b_2;
import androidx.appcompat.app.AppCompatActivity;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.UpdateDB;

public final class OfflineDialogs {

    /**
     * Shows the general offline notice. The update-DB variant below differs only in body text and
     * click listener.
     */
    public static void showOfflineDialog(AppCompatActivity what) {
        b_2.a_2 offlineDialogBuilder = new b_2.a_2(what);
        String title = what.getResources().getString(R.string.alert_offline_title);
        AlertController.b_2 alertParams = offlineDialogBuilder.a;
        alertParams.e = title;
        alertParams.g = what.getResources().getString(R.string.alert_offline_body_text_general);
        alertParams.c = R.drawable.ic_offline;
        alertParams.l = true;
        String closeButton = what.getResources().getString(R.string.alert_button_text_close);
        offlineDialogBuilder.b(closeButton, new DismissListener(0));
        offlineDialogBuilder.d();
    }

    /**
     * Same layout and icon as the general offline dialog, with the update-specific body text.
     */
    public static void showUpdateDbOfflineDialog(UpdateDB what) {
        b_2.a_2 updateDbDialogBuilder = new b_2.a_2(what);
        String title = what.getResources().getString(R.string.alert_offline_title);
        AlertController.b_2 alertParams = updateDbDialogBuilder.a;
        alertParams.e = title;
        alertParams.g = what.getResources().getString(R.string.alert_offline_body_text_upd_db);
        alertParams.c = R.drawable.ic_offline;
        alertParams.l = true;
        String closeButton = what.getResources().getString(R.string.alert_button_text_close);
        updateDbDialogBuilder.b(closeButton, new DismissAltListener(0));
        updateDbDialogBuilder.d();
    }

    /** Checks for network availability.
     * Finds active network, and then checks if that network is connected.
     * @return True if the network info is not null, and the network is connected.
     */
    public static boolean isNetworkAvailable(AppCompatActivity what) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) what.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no active network, and the null check below covers that. A
        // network that is present but not yet connected also yields false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
