/*
 * Extends a Material text view so that up to four compound icons can be set from XML attributes.
 * When the top-gravity attribute is set, the left icon is wrapped in an inner drawable that shifts
 * it up toward the first text line and centers narrow icons horizontally. initialize() reads the
 * attributes once, and setDrawableLeft() applies the same wrapping again so the flag still holds
 * for icons set later. A separate helper sets text with its first word in a medium font and the
 * rest in a light font.
 */
package com.meltarix.portal.trackandtrace.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.textview.MaterialTextView;
import com.meltarix.portal.mail.R;

/**
 * TextView with optional compound drawables taken from its attributes.
 * With `iconGravityTop' the left icon is aligned towards the first text line
 * instead of being vertically centered.
 * Top aligned icons narrower than a minimum width are centered within that width.
 */
public class IconAppCompatTextView extends MaterialTextView {
    /**
     * Both constants are converted to pixels inside TopAlignedDrawable using the current display
     * metrics. For example, at a density of 2.0, 20 dp becomes 40 px.
     */
    private static final int MIN_ICON_WIDTH_DP = 20;
    private static final int ICON_PADDING_TOP_SP = 4;
    /**
     * Only the XML attribute sets this flag, so views built with the single-argument constructor
     * keep it false.
     */
    private boolean iconGravityTop = false;

    /**
     * The four icons are cached so that setDrawableLeft() can reapply all of them together while
     * replacing only the left one.
     */
    private Drawable drawableLeft;
    private Drawable drawableTop;
    private Drawable drawableRight;
    private Drawable drawableBottom;

    //region Constructor

    public IconAppCompatTextView(final Context context) {
        super(context);
        initialize(context, null);
    }

    public IconAppCompatTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public IconAppCompatTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    //endregion

    //region Initialization

    private void initialize(final Context ctx, final AttributeSet attrs) {
        // Every constructor goes through here, so vertical centering is the default even when
        // there are no attributes.
        setGravity(Gravity.CENTER_VERTICAL);
        if (attrs != null) {
            TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.IconAppCompatTextView, 0, 0);
            // -1 is the fallback for a missing attribute, and the "> 0" checks below turn it into
            // "no icon".
            int iconLeftRes = a.getResourceId(R.styleable.IconAppCompatTextView_iconLeft, -1);
            int iconTopRes = a.getResourceId(R.styleable.IconAppCompatTextView_iconTop, -1);
            int iconRightRes = a.getResourceId(R.styleable.IconAppCompatTextView_iconRight, -1);
            int iconBottomRes = a.getResourceId(R.styleable.IconAppCompatTextView_iconBottom, -1);
            iconGravityTop = a.getBoolean(R.styleable.IconAppCompatTextView_iconLeftGravityTop, false);
            // The TypedArray is recycled only after all values have been read, because it must not
            // be accessed once recycled.
            a.recycle();

            // Set drawables individually depending on the set resource ids.
            drawableLeft = iconLeftRes > 0 ? AppCompatResources.getDrawable(ctx, iconLeftRes) : null;
            drawableTop = iconTopRes > 0 ? AppCompatResources.getDrawable(ctx, iconTopRes) : null;
            drawableRight = iconRightRes > 0 ? AppCompatResources.getDrawable(ctx, iconRightRes) : null;
            drawableBottom = iconBottomRes > 0 ? AppCompatResources.getDrawable(ctx, iconBottomRes) : null;

            // Only the left icon is wrapped; the top, right and bottom icons are used as they are.
            if (iconGravityTop) {
                drawableLeft = getTopAlignedDrawableFrom(drawableLeft);
            }
            setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
        }
    }
    //endregion

    @Nullable
    private TopAlignedDrawable getTopAlignedDrawableFrom(@Nullable Drawable drawable) {
        // Passing null returns null, so setDrawableLeft(null) still clears the left icon.
        if (drawable == null) {
            return null;
        }
        TopAlignedDrawable td = new TopAlignedDrawable(drawable);
        // The inner drawable gets bounds at the origin because the wrapper draws it directly onto
        // its own shifted canvas.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        td.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return td;
    }

    public void setDrawableLeft(int drawableLeftRes) {
        setDrawableLeft(AppCompatResources.getDrawable(getContext(), drawableLeftRes));
    }

    public void setDrawableLeft(@Nullable Drawable newDrawableLeft) {
        // A new wrapper is created on every call, so it captures the view's padding values as they
        // are at that moment.
        if (iconGravityTop) {
            drawableLeft = getTopAlignedDrawableFrom(newDrawableLeft);
        } else {
            drawableLeft = newDrawableLeft;
        }
        setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
    }

    public void setTextWithFirstWordBold(@Nullable final String text) {
        // Null or empty text is passed through unchanged.
        if ((text == null) || (text.length() == 0)) {
            super.setText(text);
            return;
        }

        final int idx = text.indexOf(' ');
        // If there is no space, or the text starts with one, no styling is applied. For example,
        // "Order shipped" gives idx 5: "Order" is medium and " shipped" (including the space) is
        // light, while "Shipped" stays plain.
        if (idx <= 0) {
            super.setText(text);
            return;
        }

        CustomTypefaceSpan boldSpan = new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), de.web.mobile.android.mail.R.font.roboto_medium));
        CustomTypefaceSpan regularSpan = new CustomTypefaceSpan(ResourcesCompat.getFont(getContext(), de.web.mobile.android.mail.R.font.roboto_light));

        Spannable res = new SpannableStringBuilder(text);
        // Inclusive-inclusive spans grow to cover characters inserted at their edges.
        res.setSpan(boldSpan, 0, idx, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        res.setSpan(regularSpan, idx, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        super.setText(res);
    }

    /**
     * Wraps a drawable and draws it at the top of a canvas.
     */
    private class TopAlignedDrawable extends Drawable {

        @NonNull
        private final Drawable drawable;

        private final float minDrawableWidth;
        private final int originalDrawablePadding;

        private final float paddingCorrection;

        /**
         * This field initializer runs when the wrapper is constructed, so later padding changes on
         * the view are not reflected.
         */
        private final int viewVerticalPadding = getPaddingTop() + getPaddingBottom();

        public TopAlignedDrawable(@NonNull Drawable drawable) {
            this.drawable = drawable;
            paddingCorrection = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    ICON_PADDING_TOP_SP,
                    IconAppCompatTextView.this.getResources().getDisplayMetrics());
            minDrawableWidth = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    MIN_ICON_WIDTH_DP,
                    IconAppCompatTextView.this.getResources().getDisplayMetrics());
            // The base compound padding is stored before draw() changes it, so each draw computes
            // the widened padding from this value instead of adding to its own previous result.
            originalDrawablePadding = getCompoundDrawablePadding();
        }

        @Override
        public int getIntrinsicWidth() {
            return drawable.getIntrinsicWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return drawable.getIntrinsicHeight();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            float dy = 0f;
            // With a canvas height of 100, vertical padding of 20 and an icon height of 24, the
            // int arithmetic gives (100-20-24)/2 = 28, and subtracting an 8 px correction leaves
            // dy = 20. The icon is only lifted when that half gap exceeds the correction.
            if ((canvas.getHeight() > drawable.getIntrinsicHeight())
                    && ((canvas.getHeight() - viewVerticalPadding - drawable.getIntrinsicHeight()) / 2 > paddingCorrection)) {
                dy = (canvas.getHeight() - viewVerticalPadding - drawable.getIntrinsicHeight()) / 2;
                dy -= paddingCorrection;
            }

            float dx = 0f;
            // With a 24 px icon and a 40 px minimum, dx = 8. The icon moves 8 px right and the
            // text gap grows by 16 px.
            if (drawable.getIntrinsicWidth() < minDrawableWidth) {
                dx = (minDrawableWidth - drawable.getIntrinsicWidth()) / 2f;
                setCompoundDrawablePadding(originalDrawablePadding + ((int) dx * 2));
            }

            // The canvas is only translated when one of the offsets is non-zero. save() and
            // restore() keep the shift from affecting anything drawn afterwards.
            if (dy > 0 || dx > 0) {
                canvas.save();
                canvas.translate(dx, -dy);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                drawable.draw(canvas);
            }
        }

        /**
         * Alpha and color filters are ignored here and are not forwarded to the wrapped drawable.
         */
        @Override
        public void setAlpha(int alpha) {
            // NO OP
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            // NO OP
        }

        /**
         * The wrapper reports itself as opaque whatever the wrapped drawable contains.
         */
        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

}
