/*
 * Converts dp using the display's density and rounds to the nearest pixel: 10.5 dp at density 1.0
 * gives 11 px, and 16 dp at 2.0 gives 32 px.
 */
package com.meltarix.portal.android.lib.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Device measures.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * Density-independent pixels in whole pixels of this device.
     */
    public static int dpToPx(final Context context, final float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
