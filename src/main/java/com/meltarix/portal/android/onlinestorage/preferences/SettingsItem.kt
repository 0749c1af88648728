/*
 * Models the two row kinds of the settings list: a setting with icon, title, click action and
 * optional trailing action, or a divider.
 */
package com.meltarix.portal.android.onlinestorage.preferences

import android.view.View
import androidx.annotation.DrawableRes

sealed class SettingsItem {
    data class Setting @JvmOverloads constructor(
            @DrawableRes val icon: Int,
            val title: String,
            val action: View.OnClickListener,
            @DrawableRes val actionIcon: Int? = null,
            val actionIconAction: View.OnClickListener? = null
    ) : SettingsItem()

    class Divider : SettingsItem() {
        /**
         * Every divider equals every other and shares a constant hash code, since dividers hold no
         * data.
         */
        override fun equals(other: Any?) = other is Divider
        override fun hashCode() = 0
    }
}
