/*
 * Holds a display title, a drawable resource id and a payload of any type together.
 */
package com.meltarix.portal.android.onlinestorage.shares.spinner

import androidx.annotation.DrawableRes

class SpinnerItemModel<T>(
        val title: String,
        @DrawableRes val iconRes: Int,
        val item: T
)
