/*
 * Builds a mailto: intent for the address in R.string.contact_mail and starts it through a chooser
 * from the given context.
 */
package contact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.quatazo.asafargp.R;

/**
 * Opens the mail composer to write to the app's contact address.
 */
public final class ContactHelper {

    public static void openContact(Context context) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto: URI is answered only by apps that handle that scheme, so
        // the chooser lists mail apps.
        emailIntent.setData(Uri.parse("mailto:" + context.getResources().getString(R.string.contact_mail)));
        // A missing mail app or other failure is shown as a toast instead of crashing the click.
        try {
            context.startActivity(Intent.createChooser(emailIntent, "Send Email.."));
        } catch (Exception e) {
            Toast.makeText(context, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
