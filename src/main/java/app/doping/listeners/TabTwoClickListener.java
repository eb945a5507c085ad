/*
 * The default mode toggles tab C of the guide and restyles all three tab titles in the same way as
 * the tab A and B listener. Mode 0 is a separate accordion step that toggles textAS5 and hides
 * textAS0 to textAS4. Both modes end with a 50 ms delayed scroll to the affected title.
 */
package app.doping.listeners;

import android.view.View;

import com.quatazo.asafargp.R;
import com.quatazo.asafargp.doping.DopingGuide;

public final class TabTwoClickListener implements View.OnClickListener {
	public TabTwoClickListener(DopingGuide guide, int mode) {
		this.mode = mode;
		this.guide = guide;
	}

	@Override
	public final void onClick(View view) {
		switch (this.mode) {
		default:
			// The A and B bodies are hidden first, so C's new state alone decides the colours
			// below.
			this.guide.aBodyContainer.setVisibility(View.GONE);
			this.guide.bBodyContainer.setVisibility(View.GONE);
			this.guide.cBodyContainer
					.setVisibility(this.guide.cBodyContainer.isShown() ? 8 : 0);
			this.guide.cTitleContainer
					.setBackgroundResource(this.guide.cBodyContainer.isShown() ? R.color.mainIconDopingBgDark
							: R.color.colorGrey100);
			this.guide.cTopTitle
					.setTextColor(this.guide.cBodyContainer.isShown() ? this.guide
							.getResources().getColor(R.color.colorWhite)
							: this.guide.getResources().getColor(
									R.color.colorGrey50));
			this.guide.cTitle
					.setTextColor(this.guide.cBodyContainer.isShown() ? this.guide
							.getResources().getColor(R.color.colorWhite)
							: this.guide.getResources().getColor(
									R.color.colorGrey50));
			this.guide.aTopTitle.setTextColor(this.guide.getResources()
					.getColor(R.color.colorGrey50));
			this.guide.aTitle.setTextColor(this.guide.getResources().getColor(
					R.color.colorGrey50));
			this.guide.aTitleContainer
					.setBackgroundResource(R.color.colorGrey100);
			this.guide.bTopTitle.setTextColor(this.guide.getResources().getColor(
					R.color.colorGrey50));
			this.guide.bTitle
					.setTextColor(this.guide.getResources().getColor(
							R.color.colorGrey50));
			this.guide.bTitleContainer
					.setBackgroundResource(R.color.colorGrey100);
			// The bottom explanation is the inverse of body C after the toggle: C open gives 8
			// (GONE), and C closed gives 0 (VISIBLE).
			this.guide.bottomExplanation
					.setVisibility(this.guide.cBodyContainer.isShown() ? 8 : 0);
			this.guide.handler.removeCallbacks(this.guide.scrollToCTitle);
			this.guide.handler.postDelayed(this.guide.scrollToCTitle, 50L);
			return;
		case 0:
			this.guide.textAS0.setVisibility(View.GONE);
			this.guide.textAS1.setVisibility(View.GONE);
			this.guide.textAS2.setVisibility(View.GONE);
			this.guide.textAS3.setVisibility(View.GONE);
			this.guide.textAS4.setVisibility(View.GONE);
			// If textAS5 sits inside a hidden parent, isShown is false, and the click sets it
			// VISIBLE (0) whatever its own visibility was.
			this.guide.textAS5
					.setVisibility(this.guide.textAS5.isShown() ? 8 : 0);
			this.guide.handler.removeCallbacks(this.guide.scrollToAS5Title);
			this.guide.handler.postDelayed(this.guide.scrollToAS5Title, 50L);
			return;
		}
	}

	private final int mode;

	private final DopingGuide guide;
}
