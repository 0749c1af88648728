/*
 * Wraps one private SharedPreferences file with the magazine's settings, opened through the
 * application component's application context. Every write uses apply, so the in-memory value
 * changes at once and the disk write follows in the background. Context returns the same
 * SharedPreferences object for one file name within a process, so a write through one instance is
 * seen by all others at once.
 */
package com.meltarix.portal.magazine.preferences

import android.content.Context
import android.content.SharedPreferences
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.magazine.push.SubscriptionType
import com.meltarix.portal.modules.di.MailHostApiComponentProvider
import java.util.UUID
import javax.inject.Inject

/**
 * The magazine's own settings: the installation's application id at the news service, the news
 * subscription type, whether breaking news notifications are on and which account receives them.
 * Every instance reads and writes the same preferences file, so instances can be created freely.
 */
class MagazinePreferenceManager {

    @Inject
    lateinit var hostApi: HostApi

    private val preferences: SharedPreferences =
        ComponentProvider.getApplicationComponent().applicationContext
            .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    init {
        // The host api component exists only once the mail module has been created.
        MailHostApiComponentProvider.getMailHostApiComponent()?.inject(this)
    }

    /** Created on first use and kept, so the news service sees one id per installation. */
    val applicationId: String
        @Synchronized get() {
            var id = preferences.getString(KEY_APPLICATION_ID, null)
            // A stored id that is missing or empty counts as absent and is replaced by a new
            // random UUID.
            if (id.isNullOrEmpty()) {
                id = UUID.randomUUID().toString()
                preferences.edit().putString(KEY_APPLICATION_ID, id).apply()
            }
            return id
        }

    /**
     * Stores the enum constant's name; the getter maps it back through SubscriptionType.fromName.
     */
    var subscriptionType: SubscriptionType
        get() = SubscriptionType.fromName(preferences.getString(KEY_SUBSCRIPTION_TYPE, null))
        set(value) = preferences.edit().putString(KEY_SUBSCRIPTION_TYPE, value.name).apply()

    /**
     * False when the key has never been written.
     */
    val isBreakingNewsNotificationEnabled: Boolean
        get() = preferences.getBoolean(KEY_BREAKING_NEWS_ENABLED, false)

    fun setBreakingNewsNotificationEnabled(enabled: Boolean) {
        preferences.edit().putBoolean(KEY_BREAKING_NEWS_ENABLED, enabled).apply()
    }

    /** The id of the account breaking news are registered for, or [NO_ACCOUNT_ID]. */
    fun getPushUserAccountId(): Long = preferences.getLong(KEY_PUSH_USER_ACCOUNT_ID, NO_ACCOUNT_ID)

    fun setPushUserAccountId(accountId: Long) {
        preferences.edit().putLong(KEY_PUSH_USER_ACCOUNT_ID, accountId).apply()
    }

    /**
     * Removing the key makes getPushUserAccountId return NO_ACCOUNT_ID again, the same as on a
     * fresh install.
     */
    fun resetPushUserAccountId() {
        preferences.edit().remove(KEY_PUSH_USER_ACCOUNT_ID).apply()
    }

    companion object {
        const val PREFERENCES_NAME = "magazine_preferences"
        const val NO_ACCOUNT_ID = -1L
        const val KEY_BREAKING_NEWS_ENABLED = "magazine_breaking_news_enabled"
        private const val KEY_APPLICATION_ID = "magazine_application_id"
        private const val KEY_SUBSCRIPTION_TYPE = "magazine_subscription_type"
        private const val KEY_PUSH_USER_ACCOUNT_ID = "magazine_push_user_account_id"
    }
}
