package com.meltarix.portal.ui.login;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

/*
BitmapDrawable that draws the background through a matrix, so the bitmap keeps its aspect ratio
when scaled to the bounds (centered, cropping the overflowing side).
*/
public class BackgroundBitmapDrawable extends BitmapDrawable {

    // the largest height seen so far; the matrix is only recomputed when the height grows
    private int moldHeight;
    private Matrix matrix = new Matrix();

    public BackgroundBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (bounds.height() > moldHeight) {
            moldHeight = bounds.height();
            Bitmap bitmap = getBitmap();
            if (bitmap != null) {
                final RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                final float origW = src.width();
                final float origH = src.height();
                final float dw = bounds.width();
                final float dh = bounds.height();
                final float dx, dy;
                final float scale;
                // Compares aspect ratios by cross-multiplying, so no division happens before the
                // branch is picked. A bitmap wider than the bounds is scaled to the height, and
                // the overflow is split evenly on both sides.
                if (origW * dh > dw * origH) {
                    scale = dh / origH;
                    // Worked example: a 200x100 bitmap in 100x100 bounds gives scale 1 and dx =
                    // (100 - 200) * 0.5 = -50, so 50 px is cropped on each side.
                    dx = (dw - origW * scale) * 0.5f;
                    dy = 0;
                } else {
                    scale = dw / origW;
                    dx = 0;
                    dy = (dh - origH * scale) * 0.5f;
                }
                // The scale is set first and the translation is applied after it, so dx and dy are
                // in scaled bound pixels.
                matrix.setScale(scale, scale);
                matrix.postTranslate(dx, dy);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The translucent dark fill is drawn first and the bitmap is painted over it. It stays
        // visible only where the bitmap does not cover the bounds.
        canvas.drawColor(0xAA000000);
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }
}
