/*
 * Lays out a banner container around at most one child, its first, centred in its own bounds.
 * onMeasure sizes the view from that child when it exists and is not GONE, and otherwise from the
 * pixel size of getAdSize(). onLayout then places the child with the size measured in that pass.
 */
package ui.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.ads.a20;

import ads.AdDimensions;
import ads.AdEventListener;

public final class BannerAdView extends ViewGroup {
    public AdEventListener getAdListener(){
        throw null;
    }

    // centre le premier enfant visible dans la vue
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        if (child != null && child.getVisibility() != View.GONE) {
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // Coordinates are relative to this view, hence r - l; a 320-pixel-wide view with a
            // 300-pixel child gives childLeft 10, and a larger child gets a negative offset and
            // overflows equally on both sides.
            int childLeft = ((r - l) - width) / 2;
            int childTop = ((b - t) - height) / 2;
            child.layout(childLeft, childTop, childLeft + width, childTop + height);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View child = getChildAt(0);
        if (child == null || child.getVisibility() == View.GONE) {
            AdDimensions adSize = null;
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                a20.e("Unable to retrieve ad size.", e);
            }
            if (adSize != null){
                Context context = getContext();
                width = adSize.widthInPixels(context);
                height = adSize.heightInPixels(context);
            }
        } else {
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
        }
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        // resolveSize lets the parent's spec win: EXACTLY takes the spec size, AT_MOST the smaller
        // of the two (320 under AT_MOST 300 becomes 300), and UNSPECIFIED keeps the computed size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public AdDimensions getAdSize(){
        throw null;
    }

    public String getAdUnitId(){
        throw null;
    }

    public void setAdListener(AdEventListener listener){
        throw null;
    }

    public void setAdSize(AdDimensions adSize){
        throw null;
    }

    public void setAdUnitId(String adUnitId){
        throw null;
    }

    protected BannerAdView() {
        super(null);
    }
}
