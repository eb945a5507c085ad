/*
 * Opens or closes tab A of the guide for mode 0, or tab B for any other mode, and keeps tabs A, B
 * and C in step. The other bodies are hidden, the other titles are reset to grey, the bottom
 * explanation is shown, and a scroll to the clicked title is posted. The clicked tab's title
 * colours follow the body's new state, read back through isShown after its visibility is set.
 */
package app.doping.listeners;

import android.view.View;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.doping.DopingGuide;

public final class TabOneClickListener implements View.OnClickListener {
	public TabOneClickListener(DopingGuide guide, int mode) {
		this.mode = mode;
		this.guide = guide;
	}

	@Override
	public final void onClick(View view) {
		switch (this.mode) {
		default:
			// Only B's body can remain open after this branch, because A is hidden here and C
			// further down.
			this.guide.aBodyContainer.setVisibility(View.GONE);
			this.guide.bBodyContainer
					.setVisibility(this.guide.bBodyContainer.isShown() ? 8 : 0);
			// Colours are chosen from isShown after the toggle: an opened body gives a
			// mainIconDopingBgDark background, and a closed one gives colorGrey100.
			this.guide.bTitleContainer
					.setBackgroundResource(this.guide.bBodyContainer.isShown() ? R.color.mainIconDopingBgDark
							: R.color.colorGrey100);
			// Both title texts turn colorWhite while B is open and colorGrey50 when it closes,
			// matching the background above.
			this.guide.bTopTitle
					.setTextColor(this.guide.bBodyContainer.isShown() ? this.guide
							.getResources().getColor(R.color.colorWhite)
							: this.guide.getResources().getColor(
									R.color.colorGrey50));
			this.guide.bTitle
					.setTextColor(this.guide.bBodyContainer.isShown() ? this.guide
							.getResources().getColor(R.color.colorWhite)
							: this.guide.getResources().getColor(
									R.color.colorGrey50));
			this.guide.aTopTitle.setTextColor(this.guide.getResources()
					.getColor(R.color.colorGrey50));
			this.guide.aTitle.setTextColor(this.guide.getResources().getColor(
					R.color.colorGrey50));
			this.guide.aTitleContainer
					.setBackgroundResource(R.color.colorGrey100);
			this.guide.cTopTitle.setTextColor(this.guide.getResources()
					.getColor(R.color.colorGrey50));
			this.guide.cTitle.setTextColor(this.guide.getResources().getColor(
					R.color.colorGrey50));
			this.guide.cTitleContainer
					.setBackgroundResource(R.color.colorGrey100);
			this.guide.cBodyContainer.setVisibility(View.GONE);
			// Unlike tab C's listener, both branches here leave the bottom explanation visible
			// whether the tab opened or closed.
			this.guide.bottomExplanation.setVisibility(View.VISIBLE);
			this.guide.handler.removeCallbacks(this.guide.scrollToBTitle);
			this.guide.handler.postDelayed(this.guide.scrollToBTitle, 50L);
			return;
		case 0:
			// Example: with A closed, isShown is false, so the body becomes VISIBLE (0). isShown
			// is then true, so the container turns mainIconDopingBgDark and both A titles turn
			// white. A second click reverses this to GONE, colorGrey100 and colorGrey50.
			this.guide.aBodyContainer.setVisibility(this.guide.aBodyContainer
					.isShown() ? 8 : 0);
			this.guide.aTitleContainer
					.setBackgroundResource(this.guide.aBodyContainer
							.isShown() ? R.color.mainIconDopingBgDark
							: R.color.colorGrey100);
			this.guide.aTopTitle
					.setTextColor(this.guide.aBodyContainer.isShown() ? this.guide
							.getResources().getColor(R.color.colorWhite)
							: this.guide.getResources().getColor(
									R.color.colorGrey50));
			this.guide.aTitle
					.setTextColor(this.guide.aBodyContainer.isShown() ? this.guide
							.getResources().getColor(R.color.colorWhite)
							: this.guide.getResources().getColor(
									R.color.colorGrey50));
			this.guide.bTopTitle.setTextColor(this.guide.getResources()
					.getColor(R.color.colorGrey50));
			this.guide.bTitle.setTextColor(this.guide.getResources().getColor(
					R.color.colorGrey50));
			this.guide.bTitleContainer
					.setBackgroundResource(R.color.colorGrey100);
			this.guide.cTopTitle.setTextColor(this.guide.getResources()
					.getColor(R.color.colorGrey50));
			this.guide.cTitle.setTextColor(this.guide.getResources().getColor(
					R.color.colorGrey50));
			this.guide.cTitleContainer
					.setBackgroundResource(R.color.colorGrey100);
			this.guide.bBodyContainer.setVisibility(View.GONE);
			this.guide.cBodyContainer.setVisibility(View.GONE);
			this.guide.bottomExplanation.setVisibility(View.VISIBLE);
			this.guide.handler.removeCallbacks(this.guide.scrollToATitle);
			this.guide.handler.postDelayed(this.guide.scrollToATitle, 50L);
			return;
		}
	}

	private final int mode;

	private final DopingGuide guide;
}
