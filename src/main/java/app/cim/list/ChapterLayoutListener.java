/*
 * On each global layout of a chapter screen, hides the chapter's ad view while the visible window
 * ends well above the root view's bottom, as when a soft keyboard is open. Otherwise it loads and
 * shows an ad once CimChapter's static counter passes its threshold and the network is reachable.
 */
package app.cim.list;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.quatazo.asafargp.cim.CimChapter;

import java.util.ArrayList;

import com.google.android.gms.ads.AdRequest;
import app.listeners.OfflineDialogs;

public final class ChapterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final CimChapter chapter;

   public ChapterLayoutListener(CimChapter chapter) {
      this.chapter = chapter;
   }

   @Override
   public final void onGlobalLayout() {
      ArrayList chapters;
      Rect r;
      int rootHeight;
      int keypadHeight;
      chapters = CimChapter.chapters;
      CimChapter chapter = this.chapter;
      chapter.getClass();
      r = new Rect();
      chapter.rootLayout.getWindowVisibleDisplayFrame(r);
      rootHeight = chapter.rootLayout.getRootView().getHeight();

      // Height hidden below the visible frame: a 2000 px root with a visible bottom at 1600 gives
      // 400, over the 300 px (15%) limit, so the ad is hidden.
      keypadHeight = rootHeight - r.bottom;
      AdRequest adRequest;
      if (keypadHeight > (double) rootHeight * 0.15D) {
         chapter.adView.setVisibility(View.GONE);
      } else if (CimChapter.adCounter > CimChapter.adThreshold) {
         chapter.adEligibility.getClass();
         if (OfflineDialogs.isNetworkAvailable(chapter.activity)) {
            adRequest = new AdRequest.Builder().build();
            chapter.adView.loadAd(adRequest);
            chapter.adView.setVisibility(View.VISIBLE);
         }
      }


   }
}
