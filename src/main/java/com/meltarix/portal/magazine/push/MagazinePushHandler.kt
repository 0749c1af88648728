/*
 * Turns news pushes into notifications and renews the news push registration. Every path first
 * reads the breaking-news switch from a fresh MagazinePreferenceManager, so that one setting
 * decides whether pushes are shown, whether registration is renewed and whether a push token is
 * needed. handlePushMessage goes from the push intent to a HostActivity intent, then a
 * PendingIntent, then the posted notification. registerPush hands a RegisterNewsPushCommand to the
 * Rx executor.
 */
package com.meltarix.portal.magazine.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.meltarix.portal.android.lib.commands.RxCommandExecutor
import com.meltarix.portal.android.lib.moduleintegrator.module.Push
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.magazine.MagazineIntentResolver
import com.meltarix.portal.magazine.preferences.MagazinePreferenceManager
import com.meltarix.portal.magazine.preferences.MagazinePushAccountManager
import com.meltarix.portal.notifications.NotificationChannelManager
import com.meltarix.portal.ui.HostActivity
import de.web.mobile.android.mail.R
import timber.log.Timber
import javax.inject.Inject

/**
 * The magazine's push handling: shows a breaking news push as a notification that opens the
 * article in the news tab, and renews the news push registration when the push token changes.
 */
class MagazinePushHandler : Push {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var trackerHelper: Tracker

    @Inject
    lateinit var rxCommandExecutor: RxCommandExecutor

    @Inject
    lateinit var magazinePushAccountManager: MagazinePushAccountManager

    @Inject
    lateinit var featureManager: FeatureManager

    /**
     * Fills the lateinit fields from the application component while the object is built, so every
     * override sees them set.
     */
    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun handlePushMessage(intent: Intent?) {
        intent ?: return
        if (!MagazinePreferenceManager().isBreakingNewsNotificationEnabled) {
            Timber.d("Breaking news notifications are off, push dropped")
            return
        }
        // A push without message text is dropped; a missing URL is still passed on, as a null
        // extra.
        val message = intent.getStringExtra(MagazineIntentResolver.EXTRA_MESSAGE) ?: return
        val url = intent.getStringExtra(MagazineIntentResolver.EXTRA_EVENT_URL)

        val openIntent = Intent(context, HostActivity::class.java).apply {
            action = MagazineIntentResolver.ACTION_OPEN_MAGAZINE_WITH_URL
            putExtra(MagazineIntentResolver.EXTRA_URL, url)
            putExtra(MagazineIntentResolver.EXTRA_PUSH_TYPE, MagazineIntentResolver.PUSH_TYPE_NEWS)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // The same URL, or without a URL the same text, gives the same id, so a repeated push
        // replaces its notification instead of adding another; two different article URLs give two
        // notifications. The id is also the request code that keeps their PendingIntents apart.
        val notificationId = (url ?: message).hashCode()
        // UPDATE_CURRENT writes the newest extras into an existing PendingIntent with this request
        // code; IMMUTABLE stops the receiving side from altering the intent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, NotificationChannelManager.NEWS_NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification_single)
            .setContentTitle(context.getString(R.string.breaking_news_notification_channel_name))
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        // Without notification permission, posting throws SecurityException; the push is then only
        // logged and lost.
        try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_TAG, notificationId, notification)
        } catch (e: SecurityException) {
            Timber.w(e, "No permission to show the breaking news notification")
        }
    }

    override fun registerPush(registrationToken: String?) {
        val magazinePreferenceManager = MagazinePreferenceManager()
        if (!magazinePreferenceManager.isBreakingNewsNotificationEnabled) {
            return
        }
        // With no magazine push account there is nothing to renew. The command's outcome is only
        // logged and never reaches the caller.
        val account = magazinePushAccountManager.getMagazinePushAccount(magazinePreferenceManager) ?: return
        rxCommandExecutor.execute(
            RegisterNewsPushCommand(account, SubscriptionType.NOTIFICATION),
            { success -> Timber.d("News push registration renewed: %s", success) },
            { error -> Timber.w(error, "Could not renew the news push registration") }
        )
    }

    override fun getSupportedFCMType(): String = MagazineIntentResolver.PUSH_TYPE_NEWS

    /**
     * A push token is only requested while breaking-news notifications are enabled.
     */
    override fun isFCMRequired(): Boolean = MagazinePreferenceManager().isBreakingNewsNotificationEnabled

    companion object {
        private const val NOTIFICATION_TAG = "breaking_news"
    }
}
