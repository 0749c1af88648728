/*
 * Replaces an account's stored Google inbox ad placeholders with their fallback ads on a
 * background thread and tells subscribers when that happened. preloadGoogleAds hands the work to
 * GoogleInboxAdLoaderHelper, and subscribe exposes the resulting signal. cleanUp drops loads that
 * are still pending.
 */
package com.meltarix.portal.ads.inboxad

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.consents.GooglePersonalizedAdsStatusProvider
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.util.TimeProvider

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

/**
 * Loads the Google ads behind the inbox ad placeholders of the mail list. This build has no Google
 * ad source (the ad SDK is a stand-in that serves nothing), so every placeholder gives way to its
 * fallback ad; subscribers are told when the list changed.
 */
class GoogleInboxAdLoader(
    private val adLoaderHelper: GoogleInboxAdLoaderHelper,
    private val preferences: Preferences,
    private val featureManager: FeatureManager,
    private val timeProvider: TimeProvider,
    private val googlePersonalizedAdsStatusProvider: GooglePersonalizedAdsStatusProvider,
    private val inboxAdDao: InboxAdDao,
    private val inboxAdDbInserter: InboxAdDbInserter,
    private val tracker: Tracker
) {

    /**
     * A PublishSubject keeps no history, so a subscriber added after a load misses that load's
     * signal.
     */
    private val adLoadFinished = PublishSubject.create<Boolean>()
    private val disposables = CompositeDisposable()

    /**
     * Emits true whenever loading changed the account's inbox ads.
     */
    fun subscribe(): Observable<Boolean> = adLoadFinished.hide()

    fun preloadGoogleAds(accountId: Long) {
        disposables.add(
            Completable.fromAction {
                // An unknown account id ends the work quietly, with no signal.
                val account = preferences.getAccount(accountId) ?: return@fromAction
                val placeholders = adLoaderHelper.getGooglePlaceholderAds(account.uuid)
                // Subscribers get one true per load that replaced anything, not one per
                // placeholder.
                if (placeholders.isNotEmpty()) {
                    placeholders.forEach { adLoaderHelper.replaceWithFallback(it) }
                    adLoadFinished.onNext(true)
                }
            }
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Timber.e(it, "Google inbox ads could not be loaded") })
        )
    }

    /**
     * Stops pending loads.
     */
    fun cleanUp(destroyAds: Boolean) {
        // clear disposes the pending loads but, unlike dispose, leaves the container usable for
        // later preloadGoogleAds calls.
        disposables.clear()
    }
}
