/*
 * The default mode toggles textAS3 and sets the other five texts of its group gone, and mode 0
 * toggles textBS8 against textBS6, textBS7 and textBS9. Each path ends by scheduling a scroll to
 * the toggled text's title.
 */
package app.doping.listeners;

import android.view.View;

import com.quatazo.asafargp.doping.DopingGuide;

public final class SectionSevenClickListener implements View.OnClickListener {
	public SectionSevenClickListener(DopingGuide guide, int mode) {
		this.mode = mode;
		this.guide = guide;
	}

	@Override
	public final void onClick(View view) {
		switch (this.mode) {
		default:
			this.guide.textAS0.setVisibility(View.GONE);
			this.guide.textAS1.setVisibility(View.GONE);
			this.guide.textAS2.setVisibility(View.GONE);
			this.guide.textAS3.setVisibility(this.guide.textAS3.isShown() ? 8
					: 0);
			this.guide.textAS4.setVisibility(View.GONE);
			this.guide.textAS5.setVisibility(View.GONE);
			// The scroll is posted to run 50 ms later rather than now, so it runs after the
			// visibilities set above, and the removal before it leaves at most one such scroll
			// pending.
			this.guide.handler.removeCallbacks(this.guide.scrollToAS3Title);
			this.guide.handler.postDelayed(this.guide.scrollToAS3Title, 50L);
			return;
		case 0:
			this.guide.textBS6.setVisibility(View.GONE);
			this.guide.textBS7.setVisibility(View.GONE);
			this.guide.textBS8
					.setVisibility(this.guide.textBS8.isShown() ? 8 : 0);
			this.guide.textBS9.setVisibility(View.GONE);
			this.guide.handler.removeCallbacks(this.guide.scrollToBS8Title);
			this.guide.handler.postDelayed(this.guide.scrollToBS8Title, 50L);
			return;
		}
	}

	private final int mode;

	private final DopingGuide guide;
}
