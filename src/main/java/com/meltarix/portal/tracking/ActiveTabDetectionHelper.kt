/*
 * Resolves a short label (mail, cloud or news) for the portal tab that a given activity is
 * showing. For a HostActivity it first checks the launching intent's push extras and action, then
 * the class name of the current main fragment, and otherwise falls back to mail. Any other
 * activity gets cloud when its class's package name contains the online storage package, and mail
 * otherwise. Every lookup only reads the activity and intent, and no state is shared.
 */
package com.meltarix.portal.tracking

import android.app.Activity
import android.content.Intent

import com.meltarix.portal.magazine.MagazineFragment
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.main.MainFragment

/**
 * Helper object to detect the label of the active portal tab.
 */
object ActiveTabDetectionHelper {
    internal const val PACKAGE_CLOUD = "com.meltarix.portal.android.onlinestorage"
    private const val CLASS_CLOUD_MAIN_FRAGMENT = "SmartDriveFragment"
    private const val CLOUD_DATA_KEY = "cloudData"
    private const val CLOUD_PUSH_TYPE = "CLOUD_STORAGE"

    internal const val LABEL_MAIL = "mail"
    internal const val LABEL_CLOUD = "cloud"
    internal const val LABEL_MAGAZINE = "news"

    /**
     * Example: a HostActivity whose intent lacks "processed" and carries type "NEWS" yields news
     * even while a MainFragment is shown, because push data is checked before the fragment.
     */
    fun getActiveTabLabel(activity: Activity): String {
        return if (activity is HostActivity) {
            getLabelFromPush(activity) ?: getLabelFromMainFragment(activity) ?: LABEL_MAIL
        } else if (activity.javaClass.`package`?.name?.contains(PACKAGE_CLOUD) == true) {
            LABEL_CLOUD
        } else {
            LABEL_MAIL
        }
    }

    private fun getLabelFromMainFragment(hostActivity: HostActivity): String? {
        val currentMainFragment = hostActivity.currentMainFragment ?: return null
        val simpleName = currentMainFragment.javaClass.simpleName

        // Fragments are matched by simple class name only, so the cloud fragment is recognised
        // without referencing its class, and a same-named class from any package matches too.
        return when (simpleName) {
            CLASS_CLOUD_MAIN_FRAGMENT -> LABEL_CLOUD
            MainFragment::class.java.simpleName -> LABEL_MAIL
            MagazineFragment::class.java.simpleName -> LABEL_MAGAZINE
            else -> null
        }
    }

    private fun getLabelFromPush(hostActivity: HostActivity): String? {
        val pushIntent = hostActivity.intent ?: return null
        // Intents whose push data was already processed are ignored
        return if (!pushIntent.hasExtra("processed")) {
            getLabelFromPushNotificationType(pushIntent) ?: getLabelFromPushNotificationAction(pushIntent)
        } else {
            null
        }
    }

    private fun getLabelFromPushNotificationType(pushIntent: Intent): String? = when {
        // When a "type" extra exists, its branch decides alone: an unknown type gives null without
        // consulting cloudData, and the caller then tries the intent action.
        pushIntent.hasExtra("type") -> pushIntent.getStringExtra("type")?.let {
            when (it) {
                "NEWS" -> LABEL_MAGAZINE
                CLOUD_PUSH_TYPE -> LABEL_CLOUD
                else -> null
            }
        }
        pushIntent.hasExtra(CLOUD_DATA_KEY) -> LABEL_CLOUD
        else -> null
    }

    private fun getLabelFromPushNotificationAction(pushIntent: Intent): String? = when {
        // The match is case-sensitive, and a null action simply gives false.
        pushIntent.action.equals("action_open_magazine_with_url", false) -> LABEL_MAGAZINE
        else -> null
    }
}
