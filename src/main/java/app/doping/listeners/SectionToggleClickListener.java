/*
 * The default mode toggles textAS0 and closes textAS1 to textAS5, and mode 0 toggles textAM3 and
 * closes textAM1 and textAM2. After the change, a 50 ms delayed scroll to the matching title is
 * queued on the guide's handler, replacing any pending one.
 */
package app.doping.listeners;

import android.view.View;

import com.quatazo.asafargp.doping.DopingGuide;

public final class SectionToggleClickListener implements View.OnClickListener {
	public SectionToggleClickListener(DopingGuide guide, int mode) {
		this.mode = mode;
		this.guide = guide;
	}

	@Override
	public final void onClick(View view) {
		// Any mode other than 0 takes this default branch.
		switch (this.mode) {
		default:
			this.guide.textAS0.setVisibility(this.guide.textAS0.isShown() ? 8
					: 0);
			this.guide.textAS1.setVisibility(View.GONE);
			this.guide.textAS2.setVisibility(View.GONE);
			this.guide.textAS3.setVisibility(View.GONE);
			this.guide.textAS4.setVisibility(View.GONE);
			this.guide.textAS5.setVisibility(View.GONE);
			this.guide.handler.removeCallbacks(this.guide.scrollToAS0Title);
			this.guide.handler.postDelayed(this.guide.scrollToAS0Title, 50L);
			return;
		case 0:
			this.guide.textAM1.setVisibility(View.GONE);
			this.guide.textAM2.setVisibility(View.GONE);
			this.guide.textAM3
					.setVisibility(this.guide.textAM3.isShown() ? 8 : 0);
			this.guide.handler.removeCallbacks(this.guide.scrollToAM3Title);
			this.guide.handler.postDelayed(this.guide.scrollToAM3Title, 50L);
			return;
		}
	}

	private final int mode;

	private final DopingGuide guide;
}
