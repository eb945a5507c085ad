/*
 * Mode 0 toggles textBS6 and hides textBS7 to textBS9, and any other mode toggles textAS1 and
 * hides the rest of textAS0 to textAS5. Each branch ends by rescheduling the scroll to the toggled
 * text's title on the guide's handler.
 */
package app.doping.listeners;

import android.view.View;

import com.quatazo.asafargp.doping.DopingGuide;

public final class SectionFiveClickListener implements View.OnClickListener {
	public SectionFiveClickListener(DopingGuide guide, int mode) {
		this.mode = mode;
		this.guide = guide;
	}

	@Override
	public final void onClick(View view) {
		switch (this.mode) {
		case 0:
			// A click on a visible text gives GONE (8). A click on a hidden text, or on one inside
			// a hidden parent since isShown checks ancestors, gives VISIBLE (0).
			this.guide.textBS6.setVisibility(this.guide.textBS6.isShown() ? 8
					: 0);
			this.guide.textBS7.setVisibility(View.GONE);
			this.guide.textBS8.setVisibility(View.GONE);
			this.guide.textBS9.setVisibility(View.GONE);
			this.guide.handler.removeCallbacks(this.guide.scrollToBS6Title);
			this.guide.handler.postDelayed(this.guide.scrollToBS6Title, 50L);
			return;
		default:
			this.guide.textAS0.setVisibility(View.GONE);
			this.guide.textAS1
					.setVisibility(this.guide.textAS1.isShown() ? 8 : 0);
			this.guide.textAS2.setVisibility(View.GONE);
			this.guide.textAS3.setVisibility(View.GONE);
			this.guide.textAS4.setVisibility(View.GONE);
			this.guide.textAS5.setVisibility(View.GONE);
			this.guide.handler.removeCallbacks(this.guide.scrollToAS1Title);
			this.guide.handler.postDelayed(this.guide.scrollToAS1Title, 50L);
			return;
		}
	}

	private final int mode;

	private final DopingGuide guide;
}
