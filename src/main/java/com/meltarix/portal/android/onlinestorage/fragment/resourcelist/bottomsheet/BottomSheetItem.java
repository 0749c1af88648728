/*
 * A clickable FrameLayout that inflates an icon-and-caption layout into itself and fills it from
 * XML attributes. Every constructor ends in initialize, which inflates the layout, binds the child
 * fields and then reads the attributes. The public setters and setSelected change the bound
 * children afterwards, so they rely on initialize having run.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist.bottomsheet;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.meltarix.portal.android.onlinestorage.module.R;

/**
 * A View which holds the Drawable and {@link TextView} for a bottom sheet item
 */

public class BottomSheetItem extends FrameLayout {

    private TextView text;
    private AppCompatImageView icon;
    private View root;

    public BottomSheetItem(Context context) {
        this(context, null);
    }

    public BottomSheetItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    public BottomSheetItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the layout's views to this item; bindView must come
        // after, since the fields stay null until then.
        inflate(context, R.layout.cloud_bottom_sheet_item, this);
        bindView(this);
        // Making the whole item clickable lets a listener set on it, such as the dialog's, receive
        // taps anywhere inside it.
        setClickable(true);

        // attrs is null with the one-argument constructor; the text and icon then keep whatever
        // the inflated layout defines.
        if (attrs != null) {
            TypedArray a = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.cloud_bottom_sheet_item, 0, 0);
            try {
                Drawable drawable = a.getDrawable(R.styleable.cloud_bottom_sheet_item_cloud_bs_menu_icon);
                String title = a.getString(R.styleable.cloud_bottom_sheet_item_cloud_bs_menu_text);

                // getString and getDrawable return null for an absent attribute, which clears the
                // caption or image.
                text.setText(title);
                icon.setImageDrawable(drawable);
            } finally {
                // Recycling in finally returns the TypedArray even if setting the text or drawable
                // throws.
                a.recycle();
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Selection is pushed to the inner root, icon and text so that their selector-based
        // drawables and colours follow this item's state.
        root.setSelected(selected);
        icon.setSelected(selected);
        text.setSelected(selected);
        super.setSelected(selected);
    }

    private void bindView(View root) {
        // The bindView parameter shadows the field, so this lookup searches this item's inflated
        // views for the id root.
        this.root = root.findViewById(R.id.root);
        this.text = root.findViewById(R.id.text);
        this.icon = root.findViewById(R.id.icon);
    }

    public void setIconVisible(Boolean visible) {
        // INVISIBLE keeps the icon's space, so the caption does not shift; unboxing a null Boolean
        // throws a NullPointerException.
        icon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setIconRotation(float rotation) {
        icon.setRotation(rotation);
    }

    public void setDrawable(Drawable drawable) {
        this.icon.setImageDrawable(drawable);
    }

    public void setCaption(String caption) {
        this.text.setText(caption);
    }
}
