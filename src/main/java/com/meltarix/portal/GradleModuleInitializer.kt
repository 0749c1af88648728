/*
 * Hands each feature module its app-side adapter or plugin by calling that module's static init,
 * mostly with the application context as well. The class keeps no state of its own beyond the
 * collaborators injected through the constructor. Its single method does all the wiring in one
 * pass. Most adapters arrive injected, but the database adapter and the known-receivers
 * initializer are built inside that method instead.
 */
package com.meltarix.portal

import android.content.Context

import com.meltarix.android.pgp.PgpModule
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.database.DatabaseModule
import com.meltarix.portal.android.mail.compose.ComposeModule
import com.meltarix.portal.android.mail.draftsync.DraftSyncModule
import com.meltarix.portal.android.mail.emig.EmigDomainsModule
import com.meltarix.portal.android.mail.feedbackdialog.di.FeedbackDialogModule
import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversModule
import com.meltarix.portal.android.mail.login.LoginModule
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncModule
import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceModule
import com.meltarix.portal.android.mail.tracking.TrackingModule
import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogModule
import com.meltarix.portal.core.MailComposeModulePlugin
import com.meltarix.portal.core.MailDraftSyncModuleAdapter
import com.meltarix.portal.core.MailOutboxSyncModuleAdapter
import com.meltarix.portal.core.MailPgpModulePlugin
import com.meltarix.portal.database.MailDatabaseModuleAdapter
import com.meltarix.portal.feedbackdialog.FeedbackDialogAdapter
import com.meltarix.portal.gradlemoduleadapter.DomainsModuleAdapter
import com.meltarix.portal.trackandtrace.TrackAndTraceAdapter
import com.meltarix.portal.tracking.TrackingModulePlugin
import com.meltarix.portal.trusteddialog.TrustedDialogAdapter
import com.meltarix.portal.ui.login.MailLoginAdapter

import de.web.mobile.android.mail.R

import okhttp3.OkHttpClient

/**
 * Class responsible for initializing modules defined in gradle.build
 */
class GradleModuleInitializer(
    private val context: Context,
    private val trackingModulePlugin: TrackingModulePlugin,
    private val okHttpClient: OkHttpClient,
    private val domainsModuleAdapter: DomainsModuleAdapter,
    private val mailComposeModulePlugin: MailComposeModulePlugin,
    private val mailPgpModulePlugin: MailPgpModulePlugin,
    private val mailDraftSyncModuleAdapter: MailDraftSyncModuleAdapter,
    private val mailOutboxSyncModuleAdapter: MailOutboxSyncModuleAdapter,
    private val trackAndTraceAdapter: TrackAndTraceAdapter,
    private val mailLoginAdapter: MailLoginAdapter,
    private val trustedDialogAdapter: TrustedDialogAdapter,
    private val preferences: Preferences,
    private val feedbackDialogAdapter: FeedbackDialogAdapter
) {

    /**
     * Calls every module's init once per invocation, in a fixed sequence that starts with tracking
     * and ends with the feedback dialog. Tracking is configured from three string resources, two
     * URLs and an id, so changing those endpoints means editing resources rather than code. The
     * database adapter and the known-receivers initializer are constructed here, so each call
     * creates fresh instances of them. The feedback dialog module is the only one initialized
     * without a context. Calling this method again repeats every init with the same arguments.
     */
    fun initialize() {
        // TrackingModule
        TrackingModule.init(
            context,
            trackingModulePlugin,
            brainTrackingUrl = context.getString(R.string.brain_batch_base_tracking_url_live),
            trackingUrl = context.getString(R.string.einsundeins_tracking_url_trop),
            agofId = context.getString(R.string.agof_id)
        )

        // DatabaseModule
        DatabaseModule.init(context, MailDatabaseModuleAdapter(context))

        // EmigDomainsModule
        EmigDomainsModule.init(context, okHttpClient, domainsModuleAdapter)

        // KnownReceiversModule
        KnownReceiversModule.init(context, KnownReceiversInitializer())

        // DraftSyncModule
        DraftSyncModule.init(context, mailDraftSyncModuleAdapter)

        // OutboxSyncModule
        OutboxSyncModule.init(context, mailOutboxSyncModuleAdapter)

        // ComposeModule
        ComposeModule.init(context, mailComposeModulePlugin)

        // Pgp Module
        PgpModule.init(context, mailPgpModulePlugin)

        // Login Module
        LoginModule.init(context, mailLoginAdapter)

        // Trusted Dialog Module
        TrustedDialogModule.init(context, trustedDialogAdapter)

        // Track & Trace Module
        TrackAndTraceModule.init(context, trackAndTraceAdapter)

        // Feedback Dialog Module
        FeedbackDialogModule.init(feedbackDialogAdapter)
    }
}
