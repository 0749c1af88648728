/*
 * Builds, for one account chosen by the uuid passed to the constructor, the AccountDataCleaner and
 * the collaborators it needs. The uuid is bound as a plain String, so any String injected in this
 * graph resolves to it; that is how both the cleaner and MobsiManager receive it. Each @IntoSet
 * provider adds one AccountDataHolder to a multibound set, and Dagger hands the whole set to the
 * cleaner. Several of those holders are not built here but read from other feature components.
 * None of the providers is scoped, so each injection makes a fresh call.
 */
package com.meltarix.portal.injection.modules

import android.content.Context

import androidx.core.app.NotificationManagerCompat

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo
import com.meltarix.portal.android.mail.contracts.AccountDataHolder
import com.meltarix.portal.android.mail.draftsync.DraftSyncModule
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncModule
import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceModule
import com.meltarix.portal.cleaning.AccountDataCleaner
import com.meltarix.portal.cleaning.AccountDataCleanerPostWorker
import com.meltarix.portal.cleaning.AccountDeletionHelper
import com.meltarix.portal.commands.login.OAuth2LoginController
import com.meltarix.portal.consents.TracoUserConsentStorage
import com.meltarix.portal.core.controller.rest.RestNonPersistedCommandsExecutor
import com.meltarix.portal.core.restmail.RESTPushRegistrar
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.magazine.preferences.MagazinePreferenceManager
import com.meltarix.portal.magazine.preferences.MagazinePushAccountManager
import com.meltarix.portal.manager.MobsiManager
import com.meltarix.portal.notifications.NotificationChannelManager

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

import kotlinx.coroutines.Dispatchers

@Module
class AccountCleanupModule(private val accountUuid: String) {

    /**
     * This is an unqualified String binding, so adding another String provider to the same
     * component would make Dagger report a duplicate binding.
     */
    @Provides
    fun provideAccountUuid(): String {
        return accountUuid
    }

    @Provides
    fun provideAccountDataCleaner(
        context: Context,
        preferences: Preferences,
        uuid: String,
        accountDataHolders: @JvmSuppressWildcards Set<AccountDataHolder>,
        restNonPersistedCommandsExecutor: RestNonPersistedCommandsExecutor,
        magazinePushAccountManager: MagazinePushAccountManager,
        magazinePreferenceManager: MagazinePreferenceManager,
        notificationManagerCompat: NotificationManagerCompat,
        notificationChannelManager: NotificationChannelManager,
        oAuth2LoginController: OAuth2LoginController,
        accountDeletionHelper: AccountDeletionHelper,
        accountDataCleanerPostWorkerEnqueuer: AccountDataCleanerPostWorker.Enqueuer,
        identityRepo: IdentityRepo,
        folderProviderClient: FolderProviderClient
    ): AccountDataCleaner {
        // The IO dispatcher is passed in directly instead of being injected, so the cleaner's
        // dispatcher cannot be replaced through this graph.
        return AccountDataCleaner(
            context,
            preferences,
            uuid,
            accountDataHolders,
            restNonPersistedCommandsExecutor,
            magazinePushAccountManager,
            magazinePreferenceManager,
            notificationManagerCompat,
            notificationChannelManager,
            oAuth2LoginController,
            accountDeletionHelper,
            Dispatchers.IO,
            accountDataCleanerPostWorkerEnqueuer,
            identityRepo,
            folderProviderClient
        )
    }

    @Provides
    fun provideAccountDeletionHelper() = AccountDeletionHelper()

    @Provides
    fun provideNotificationManager(context: Context): NotificationManagerCompat =
        NotificationManagerCompat.from(context)

    @Provides
    fun provideMagazinePreferenceManager() = MagazinePreferenceManager()

    /**
     * The uuid comes from provideAccountUuid above.
     */
    @Provides
    @IntoSet
    fun provideMobsiManager(uuid: String): AccountDataHolder {
        return MobsiManager(uuid)
    }

    @Provides
    @IntoSet
    fun provideRestPushRegistrar(): AccountDataHolder {
        return RESTPushRegistrar()
    }

    @Provides
    @IntoSet
    fun provideTrackAndTraceDbCleaner(): AccountDataHolder {
        // Unlike MobsiManager and RESTPushRegistrar, this holder and the next two are read from
        // another module's component rather than constructed here.
        return TrackAndTraceModule.getTrackAndTraceComponent().trackAndTraceAccountCleaner
    }

    @Provides
    @IntoSet
    fun provideDraftsDbCleaner(): AccountDataHolder {
        return DraftSyncModule.draftSyncComponent.draftAccountCleaner
    }

    @Provides
    @IntoSet
    fun provideOutboxAccountCleaner(): AccountDataHolder {
        return OutboxSyncModule.getOutboxSyncComponent().outboxAccountCleaner
    }

    @Provides
    @IntoSet
    fun provideTracoConsentStorage(tracoUserConsentStorage: TracoUserConsentStorage): AccountDataHolder {
        return tracoUserConsentStorage
    }
}
