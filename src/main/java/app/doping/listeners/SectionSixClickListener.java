/*
 * Accordion toggle for textAS2 in the default mode and textBS7 in mode 0. The chosen text flips
 * between visible and gone while its siblings are forced gone, and a scroll to that text's title
 * follows shortly after.
 */
package app.doping.listeners;

import android.view.View;

import com.quatazo.asafargp.doping.DopingGuide;

public final class SectionSixClickListener implements View.OnClickListener {
	public SectionSixClickListener(DopingGuide guide, int mode) {
		this.mode = mode;
		this.guide = guide;
	}

	@Override
	public final void onClick(View view) {
		switch (this.mode) {
		default:
			this.guide.textAS0.setVisibility(View.GONE);
			this.guide.textAS1.setVisibility(View.GONE);
			// Example: with textAS2 open and its parents on screen, isShown is true, so it becomes
			// 8 (GONE) and the whole group ends up closed.
			this.guide.textAS2.setVisibility(this.guide.textAS2.isShown() ? 8
					: 0);
			this.guide.textAS3.setVisibility(View.GONE);
			this.guide.textAS4.setVisibility(View.GONE);
			this.guide.textAS5.setVisibility(View.GONE);
			this.guide.handler.removeCallbacks(this.guide.scrollToAS2Title);
			this.guide.handler.postDelayed(this.guide.scrollToAS2Title, 50L);
			return;
		case 0:
			this.guide.textBS6.setVisibility(View.GONE);
			this.guide.textBS7
					.setVisibility(this.guide.textBS7.isShown() ? 8 : 0);
			this.guide.textBS8.setVisibility(View.GONE);
			this.guide.textBS9.setVisibility(View.GONE);
			this.guide.handler.removeCallbacks(this.guide.scrollToBS7Title);
			this.guide.handler.postDelayed(this.guide.scrollToBS7Title, 50L);
			return;
		}
	}

	private final int mode;

	private final DopingGuide guide;
}
