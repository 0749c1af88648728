/*
 * Reacts to host account events for the magazine: when an account is added, it may register that
 * account for the news badge push in the background. Registration happens only when the feature
 * toggle is on, no magazine subscription exists yet, and the added account is the one the push
 * account manager picks for the magazine. The other events do nothing.
 */
package com.meltarix.portal.magazine

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount
import com.meltarix.portal.android.lib.moduleintegrator.module.AccountEvents
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.magazine.preferences.MagazinePreferenceManager
import com.meltarix.portal.magazine.preferences.MagazinePushAccountManager
import com.meltarix.portal.magazine.push.SubscriptionType
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

/**
 * Follows the host's accounts for the magazine: a newly added magazine account gets the news
 * badge subscription when the feature toggle asks for it. Account deletion is handled by the
 * account cleanup, and selection and token refresh need nothing here.
 */
class AccountEventHandler @Inject constructor(
    private val featureManager: FeatureManager,
    private val magazinePushAccountManager: MagazinePushAccountManager,
    private val preferences: Preferences,
    private val newsPushCommandWrapper: NewsPushCommandWrapper,
    private val tracker: Tracker
) : AccountEvents {

    override fun onAccountAdded(account: HostAccount?) {
        // A null account or a null uuid ends the handling.
        val uuid = account?.uuid ?: return
        if (!featureManager.isFeatureEnabled(FeatureEnum.BREAKING_NEWS_ALWAYS_SUBSCRIBED)) {
            return
        }
        val magazinePreferenceManager = MagazinePreferenceManager()
        // An existing subscription of any kind is left alone; only NOT_SUBSCRIBED leads to the
        // badge registration.
        if (magazinePreferenceManager.subscriptionType != SubscriptionType.NOT_SUBSCRIBED) {
            return
        }
        val mailAccount = preferences.getAccount(uuid) ?: return
        // The mail account's id must equal the magazine push account id, so adding any other
        // account subscribes nothing.
        if (magazinePushAccountManager.getMagazinePushAccountId(magazinePreferenceManager) != mailAccount.id) {
            return
        }
        // The registration runs on the io scheduler and the method returns at once; an error is
        // only logged, with no retry.
        Completable.fromAction {
            newsPushCommandWrapper.registerForNewsPush(mailAccount, SubscriptionType.NEWS_BADGE)
        }.subscribeOn(Schedulers.io())
            .subscribe({}, { Timber.w(it, "Could not subscribe to the news badge") })
    }

    override fun onAccountDeleted(account: HostAccount?) {
        // The account cleanup unregisters the news push of a deleted account.
    }

    override fun onAccountSelected(account: HostAccount?) {
    }

    override fun onTokenRefreshed(account: HostAccount?) {
    }
}
