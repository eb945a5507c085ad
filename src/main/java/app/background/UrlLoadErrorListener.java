/*
 * Reacts to a failed URL load. It logs the URL with the error's text and then completes the stored
 * callback with null.
 */
package app.background;

import com.google.android.gms.internal.ads.a20;
import com.google.android.gms.internal.ads.h8_2;
import com.google.android.gms.internal.ads.l8_2;

public final class UrlLoadErrorListener implements h8_2 {
    public final SearchSuccessListener callback;
    public final String url;

    public UrlLoadErrorListener( String url, SearchSuccessListener callback ) {
        super();
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void a( l8_2 volleyError ) {
        String error = volleyError.toString();
        a20.g( "Failed to load URL: " + this.url + "\n" + error );
        // Passing null tells the waiting callback there is no result; the callback is always
        // invoked after logging.
        this.callback.a( null );
    }
}
