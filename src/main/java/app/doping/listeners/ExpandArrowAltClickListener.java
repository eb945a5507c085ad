/*
 * Toggles one part of the guide per click, chosen by the mode fixed at construction: the method
 * body panel and its arrow, or the second of three texts. The sibling parts are closed in each
 * case, and then a scroll to the matching title is queued.
 */
package app.doping.listeners;

import android.view.View;

import com.quatazo.asafargp.doping.DopingGuide;

public final class ExpandArrowAltClickListener implements
		View.OnClickListener {
	public ExpandArrowAltClickListener(DopingGuide guide, int mode) {
		this.mode = mode;
		this.guide = guide;
	}

	@Override
	public final void onClick(View view) {
		switch (this.mode) {
		default: {
			this.guide.aSubstBodyContainer.setVisibility(View.GONE);
			// Closed state comes from isShown, so a body inside a hidden parent counts as closed
			// and is made visible (0) rather than gone (8).
			this.guide.aMethodBodyContainer
					.setVisibility(this.guide.aMethodBodyContainer.isShown() ? 8 : 0);
			this.guide.aMethodArrow
					.setRotation(this.guide.aMethodBodyContainer.isShown() ? 180.0F
							: 0.0F);
			this.guide.aSubstArrow.setRotation(0.0F);
			this.guide.handler
					.removeCallbacks(this.guide.scrollToAMethodTitle);
			this.guide.handler.postDelayed(this.guide.scrollToAMethodTitle, 50L);
			return;
		}
		case 0:
			this.guide.textAM1.setVisibility(View.GONE);
			this.guide.textAM2
					.setVisibility(this.guide.textAM2.isShown() ? 8 : 0);
			this.guide.textAM3.setVisibility(View.GONE);
			this.guide.handler.removeCallbacks(this.guide.scrollToAM2Title);
			this.guide.handler.postDelayed(this.guide.scrollToAM2Title, 50L);
			return;
		}
	}

	private final int mode;

	private final DopingGuide guide;
}
