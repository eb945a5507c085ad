/*
 * Builds and manages the leading area of a text input layout, a horizontal row holding a start
 * icon button and a prefix label. The constructor reads the icon tint, drawable, description,
 * checkability, size and scale type from styled attributes, along with the prefix text, then adds
 * both views. The row's visibility is derived from both children: it shows when the icon is
 * visible or when a prefix is set and not hidden. Each visibility update notifies the input
 * layout. Prefix padding is recomputed on every measure so it follows the edit text's padding.
 */
package app.ui.inputlayout;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;

import com.quatazo.asafargp.R;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import compat.MarginCompat;
import compat.ViewCompatHelper;
import resources.ResourceUtils;
import viewutils.ViewHelpers;
import widgetcompat.TextViewHelper;

public final class StartIconContainer extends LinearLayout {

    public final AppCompatTextView prefixTextView;

    public final TextInputLayout inputLayout;

    public CharSequence prefixText;

    public final CheckableImageButton startIconView;

    public ColorStateList startIconTintList;

    public PorterDuff.Mode startIconTintMode;

    public View.OnLongClickListener startIconLongClickListener;

    public ImageView.ScaleType startIconScaleType;

    public int startIconMinSize;

    public boolean hidePrefix;

    public StartIconContainer(TextInputLayout inputLayout, TintTypedArray attrs) {
        super(inputLayout.getContext());
        this.inputLayout = inputLayout;
        // Starts hidden; updateVisibility at the end of the constructor decides the final state.
        setVisibility(GONE);
        setOrientation(HORIZONTAL);
        setLayoutParams(
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));

        startIconView = (CheckableImageButton) LayoutInflater.from(getContext())
                .inflate(R.layout.design_text_input_start_icon, this, false);

        IconViewHelper.prepareIconView(startIconView);
        prefixTextView = new AppCompatTextView(getContext(), null);

        // With a large font scale the icon's end margin is set to zero.
        if (ResourceUtils.isFontScaleLarge(getContext())) {
            MarginLayoutParams params = (MarginLayoutParams) startIconView.getLayoutParams();
            MarginCompat.setMarginEnd(params, 0);
        }
        // Clear the icon's click and long-click listeners.
        startIconView.setOnClickListener(null);
        // The listener field is still null at this point, so both clickable updates see no
        // long-click listener.
        IconViewHelper.updateIconClickable(startIconView, startIconLongClickListener);
        startIconLongClickListener = null;
        startIconView.setOnLongClickListener(null);
        IconViewHelper.updateIconClickable(startIconView, null);
        // Tint list and mode are read before the drawable so that setStartIconDrawable can apply
        // them to it.
        if (attrs.l(67))
            startIconTintList = ResourceUtils.getColorStateList(getContext(), attrs, 67);
        if (attrs.l(68)) {
            startIconTintMode = ViewHelpers.parseTintMode(attrs.h(68, -1), null);
        }
        if (attrs.l(64)) {
            setStartIconDrawable(attrs.e(64));
            if (attrs.l(63)) {
                CharSequence description = attrs.k(63);
                // Reference comparison: the description is set only when it is not the very object
                // already on the view.
                if (startIconView.getContentDescription() != description) {
                    startIconView.setContentDescription(description);
                }
            }
            boolean checkable = attrs.a(62, true);
            startIconView.setCheckable(checkable);
        }
        int startIconSize = attrs.d(
                65,
                getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));

        // A negative size throws instead of being clamped.
        if (startIconSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }

        // startIconMinSize starts at 0, so a size of 48 px sets both minimum width and height to
        // 48, while a size of 0 leaves the view's minimums as they were.
        if (startIconSize != startIconMinSize) {
            startIconMinSize = startIconSize;
            startIconView.setMinimumWidth(startIconSize);
            startIconView.setMinimumHeight(startIconSize);
        }
        if (attrs.l(66)) {
            ImageView.ScaleType scaleType = IconViewHelper.toScaleType(
                    attrs.h(66, -1));
            startIconView.setScaleType(scaleType);
            startIconScaleType = scaleType;
        }
        prefixTextView.setVisibility(GONE);
        prefixTextView.setId(R.id.textinput_prefix_text);
        prefixTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Live region mode 1 (polite) lets accessibility services announce changes to the prefix
        // text.
        ViewCompatHelper.AccessibilityImpl.setAccessibilityLiveRegion(prefixTextView, 1);
        TextViewHelper.setTextAppearance(prefixTextView, attrs.i(58, 0));
        if (attrs.l(59)) {
            prefixTextView.setTextColor(attrs.b(59));
        }

        CharSequence prefix = attrs.k(57);

        // An empty or null prefix is stored as null so updateVisibility treats it as absent, while
        // the text view still receives the raw value.
        prefixText = TextUtils.isEmpty(prefix) ? null : prefix;

        prefixTextView.setText(prefix);
        // Visibility is settled before the views are added; the icon is added first so it sits at
        // the start of the row.
        updateVisibility();
        addView(startIconView);
        addView(prefixTextView);
    }

    public final void updatePrefixPadding() {
        TextView editText = inputLayout.s;
        // With no edit text attached there is nothing to align against, so the padding is left
        // unchanged.
        if (editText == null) {
            return;
        }
        boolean isStartIconVisible = startIconView.getVisibility() == VISIBLE;
        // Without a visible start icon, the prefix takes the edit text's start padding.
        int paddingStart = isStartIconVisible ? 0 : ViewCompatHelper.PaddingImpl.getPaddingStart(editText);
        // Top and bottom copy the edit text's compound padding so the prefix lines up vertically
        // with the typed text.
        int paddingTop = editText.getCompoundPaddingTop();
        int paddingEnd = getContext().getResources().
                getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding);
        int paddingBottom = editText.getCompoundPaddingBottom();

        ViewCompatHelper.PaddingImpl.setPaddingRelative(prefixTextView, paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    public final void updateVisibility() {
        boolean startIconVisible =
                startIconView.getVisibility() == VISIBLE;
        // Example: icon GONE, prefix "kg", hidePrefix false gives container and prefix both
        // VISIBLE; setting hidePrefix to true makes both GONE.
        boolean prefixTextVisible = prefixText != null && !hidePrefix;
        boolean shouldStartContainerBeVisible = (startIconVisible || prefixTextVisible);
        setVisibility(shouldStartContainerBeVisible ? VISIBLE : GONE);
        prefixTextView.setVisibility(prefixTextVisible ? VISIBLE : GONE);
        inputLayout.o();
    }

    public final void setStartIconVisible(boolean visible) {
        // Acts only on a real change, avoiding redundant padding and visibility passes.
        if ((startIconView.getVisibility() == VISIBLE) != visible) {
            startIconView.setVisibility(visible ? VISIBLE : GONE);
            // Padding comes first because its start value depends on the icon's new visibility.
            updatePrefixPadding();
            updateVisibility();
        }
    }

    public final void setStartIconDrawable(Drawable startIconDrawable) {
        startIconView.setImageDrawable(startIconDrawable);
        // A non-null drawable is tinted before being shown; a null one hides the icon and clears
        // its listeners and description, matching the constructor's reset.
        if (startIconDrawable != null) {
            IconViewHelper.applyIconTint(inputLayout, startIconView, startIconTintList, startIconTintMode);
            setStartIconVisible(true);
            IconViewHelper.refreshIconState(inputLayout, startIconView, startIconTintList);
        } else {
            setStartIconVisible(false);
            startIconView.setOnClickListener(null);
            IconViewHelper.updateIconClickable(startIconView, startIconLongClickListener);
            startIconLongClickListener = null;
            startIconView.setOnLongClickListener(null);
            IconViewHelper.updateIconClickable(startIconView, null);
            if (startIconView.getContentDescription() != null) {
                startIconView.setContentDescription(null);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Refresh the prefix padding whenever the layout is measured.
        updatePrefixPadding();
    }

}
