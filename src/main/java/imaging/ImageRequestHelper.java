/*
 * Builds an image URL by appending the drug id and suffix to the given base, and hands it to
 * Picasso with one transformation applied.
 */
package imaging;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

// Outlined image request: base URL + drug id + suffix, loaded by Picasso with the given transformation.
public final class ImageRequestHelper {

    private ImageRequestHelper() {
    }

    public static RequestCreator load(StringBuilder base, String drugId, String suffix, Picasso picasso,
                                      Transformation transformation) {
        // The caller's builder is appended to in place, so after the call it holds the full URL
        // rather than the base.
        return picasso.load(base.append(drugId).append(suffix).toString()).transform(transformation);
    }
}
