/*
 * Mirror of the method panel listener. The default mode toggles the substance body panel and its
 * arrow while closing the method panel, and mode 0 toggles the first of three texts while hiding
 * the others. Each click ends with a delayed scroll to the matching title.
 */
package app.doping.listeners;

import android.view.View;

import com.quatazo.asafargp.doping.DopingGuide;

public final class ExpandArrowClickListener implements View.OnClickListener {
	public ExpandArrowClickListener(DopingGuide guide, int mode) {
		this.guide = guide;
		this.mode = mode;
	}

	@Override
	public final void onClick(View view) {
		switch (this.mode) {
		default: {
			this.guide.aSubstBodyContainer.setVisibility(this.guide.aSubstBodyContainer
					.isShown() ? 8 : 0);
			// The arrow reads isShown after the toggle, so it turns to 180 degrees only when the
			// body ended up on screen.
			this.guide.aSubstArrow
					.setRotation(this.guide.aSubstBodyContainer.isShown() ? 180.0F
							: 0.0F);
			this.guide.aMethodArrow.setRotation(0.0F);
			this.guide.aMethodBodyContainer.setVisibility(View.GONE);
			this.guide.handler.removeCallbacks(this.guide.scrollToASubstTitle);
			this.guide.handler.postDelayed(this.guide.scrollToASubstTitle, 50L);
			return;
		}
		case 0:
			this.guide.textAM1.setVisibility(this.guide.textAM1.isShown() ? 8 : 0);
			this.guide.textAM2.setVisibility(View.GONE);
			this.guide.textAM3.setVisibility(View.GONE);
			this.guide.handler.removeCallbacks(this.guide.scrollToAM1Title);
			this.guide.handler.postDelayed(this.guide.scrollToAM1Title, 50L);
			return;
		}
	}

	private final int mode;

	private final DopingGuide guide;
}
