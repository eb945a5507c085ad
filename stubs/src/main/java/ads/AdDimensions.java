package ads;

import android.content.Context;

/**
 * Stand-in for the Mobile Ads SDK's AdSize under the renamed name that ui.ads.BannerAdView uses
 * (the SDK is not served): only the members it touches.
 */
public class AdDimensions {

    public final int width;
    public final int height;

    public AdDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Width times density, rounded (320 at density 2.0 gives 640); unlike the SDK's AdSize, there
     * is no full-width special case.
     */
    public int widthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int heightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
