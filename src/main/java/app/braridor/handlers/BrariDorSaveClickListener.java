/*
 * Handles taps on the BrariDor screen, and the constructor's mode chooses the action. Mode 0 saves
 * the current drug's data, which is held in BrariDor's static fields, through the storage helper
 * unless the saved count has reached the limit. It then recolours the save button and runs a short
 * progress flash. Other modes close the menu and run a JavaScript scroll function in the monograph
 * WebView.
 */
package app.braridor.handlers;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.brariDor.BrariDor;

public final class BrariDorSaveClickListener implements View.OnClickListener {
    public final BrariDor target;
    public final int mode;

    public BrariDorSaveClickListener(BrariDor target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0:
                int downloadCount = this.target.storageHelper.countRcpDownloads();
                // Stays empty when the drug id or date is null, so the limit check below treats
                // the entry as not having status "10".
                String rcpStatus = "";
                if (BrariDor.rxDrugId != null && BrariDor.latestHtmlDate != null) {
                    rcpStatus = this.target.storageHelper.getRcpStatus(BrariDor.rxDrugId, BrariDor.latestHtmlDate);
                }
                // A status of "10" lets the save go ahead past the limit. With maxSavedRx 20 and
                // 20 saved, status "10" saves and any other status shows the limit toast.
                if (downloadCount >= this.target.maxSavedRx && !rcpStatus.equals("10")) {
                    Toast.makeText(this.target.context, this.target.getString(R.string.brariDorMaxReached), Toast.LENGTH_LONG).show();
                } else {
                    this.target.storageHelper.saveRcpDownload(BrariDor.rxDrugId, BrariDor.rxAvailabilityCode, BrariDor.rxSecondaryCode, BrariDor.drugName, BrariDor.drugComposition, BrariDor.drugDose, BrariDor.drugForm, BrariDor.presentationText, BrariDor.latestHtmlContent, BrariDor.latestHtmlDate);
                    this.target.saveFab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#0B753D")));
                    this.target.saveFab.setColorFilter(this.target.getResources().getColor(R.color.colorWhite));
                    this.target.storageStatusText.setTextColor(this.target.getResources().getColor(R.color.colorWhite));
                    Toast.makeText(this.target.context, this.target.context.getString(R.string.brariDorSaveSuccess), Toast.LENGTH_SHORT).show();
                    // The progress view becomes visible at once, the show runnable runs after 50
                    // ms and the hide runnable after 500 ms. Each is removed first so fast repeats
                    // do not queue duplicates.
                    this.target.uiHandler.removeCallbacks(this.target.showSaveProgressRunnable);
                    this.target.uiHandler.postDelayed(this.target.showSaveProgressRunnable, 50);
                    this.target.saveProgress.setVisibility(View.VISIBLE);
                    this.target.uiHandler.removeCallbacks(this.target.hideSaveProgressRunnable);
                    this.target.uiHandler.postDelayed(this.target.hideSaveProgressRunnable, 500);
                }
                // Runs after both branches, so the button stops taking clicks even when the limit
                // toast was shown.
                this.target.saveFab.setClickable(false);
                this.target.updateStorageStatus();
                break;
            case 1:
                this.target.hideMenu();
                this.target.monographWebView.loadUrl("javascript:scrollTo_4_7()");
                break;
            case 2:
                this.target.hideMenu();
                this.target.monographWebView.loadUrl("javascript:scrollTo_6_3()");
                break;
            default:
                this.target.hideMenu();
                this.target.monographWebView.loadUrl("javascript:scrollTo_3()");
                break;
        }
    }

}
