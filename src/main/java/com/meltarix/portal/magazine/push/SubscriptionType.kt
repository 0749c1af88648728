/*
 * Enum of the three news subscription levels, each carrying the category string the news service
 * takes. fromName restores a stored level by enum name: "NEWS_BADGE" gives NEWS_BADGE, while null
 * or "badge" gives NOT_SUBSCRIBED.
 */
package com.meltarix.portal.magazine.push

/**
 * How far the user is subscribed to the news service: not at all, only the news badge on the tab,
 * or breaking news notifications. [stringType] is the category name the news service takes.
 */
enum class SubscriptionType(val stringType: String) {
    NOT_SUBSCRIBED(""),
    NEWS_BADGE("badge"),
    NOTIFICATION("notification");

    companion object {
        /** The stored [name]; anything unknown reads as [NOT_SUBSCRIBED]. */
        @JvmStatic
        fun fromName(name: String?): SubscriptionType =
            values().firstOrNull { it.name == name } ?: NOT_SUBSCRIBED
    }
}
