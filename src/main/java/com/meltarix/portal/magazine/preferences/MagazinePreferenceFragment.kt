/*
 * Turns the breaking news switch into a news push registration round trip. Fields are injected in
 * onAttach, before onCreatePreferences reads them. The change listener always rejects the direct
 * change and starts a register or unregister command through RxCommandExecutor; only a successful
 * result writes MagazinePreferenceManager and moves the switch. Every subscription goes into one
 * CompositeDisposable that onDestroy clears, so results that arrive after that run no callback.
 */
package com.meltarix.portal.magazine.preferences

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.meltarix.portal.android.lib.commands.RxCommandExecutor
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.magazine.push.RegisterNewsPushCommand
import com.meltarix.portal.magazine.push.SubscriptionType
import com.meltarix.portal.magazine.push.UnregisterNewsPushCommand
import com.meltarix.portal.push.PlayStoreAvailabilityHelper
import de.web.mobile.android.mail.R
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The magazine settings: switches breaking news notifications on and off. The switch follows the
 * server: it changes only after the news push (un)registration succeeded. Without Google Play
 * services no pushes can arrive, so the switch is disabled.
 */
class MagazinePreferenceFragment : PreferenceFragmentCompat() {

    @Inject
    lateinit var trackerHelper: Tracker

    @Inject
    lateinit var rxCommandExecutor: RxCommandExecutor

    @Inject
    lateinit var magazinePushAccountManager: MagazinePushAccountManager

    @Inject
    lateinit var playStoreAvailabilityHelper: PlayStoreAvailabilityHelper

    @Inject
    lateinit var featureManager: FeatureManager

    private val disposables = CompositeDisposable()
    private var breakingNewsPreference: SwitchPreferenceCompat? = null

    override fun onAttach(context: Context) {
        // Injection comes first so the lateinit fields are set before onCreate leads to
        // onCreatePreferences, which reads them.
        ComponentProvider.getApplicationComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.magazine_preferences, rootKey)
        val magazinePreferenceManager = MagazinePreferenceManager()
        // If the key is missing from the XML, findPreference returns null, the block is skipped
        // and breakingNewsPreference stays null; the safe calls below allow for that.
        breakingNewsPreference = findPreference<SwitchPreferenceCompat>(MagazinePreferenceManager.KEY_BREAKING_NEWS_ENABLED)?.apply {
            // The first state comes from the stored preference, not from the server.
            isChecked = magazinePreferenceManager.isBreakingNewsNotificationEnabled
            if (!playStoreAvailabilityHelper.isGooglePlayServiceAvailable() ||
                !magazinePushAccountManager.hasMagazinePushAccount()
            ) {
                isEnabled = false
                setSummary(R.string.magazine_settings_breaking_news_unavailable)
            }
            setOnPreferenceChangeListener { _, newValue ->
                onBreakingNewsChanged(newValue as Boolean)
                // The switch is set once the server has answered.
                false
            }
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    private fun onBreakingNewsChanged(enabled: Boolean) {
        val magazinePreferenceManager = MagazinePreferenceManager()
        // With no fitting account the change is ignored; since the listener already returned
        // false, the switch stays as it was.
        val account = magazinePushAccountManager.getMagazinePushAccount(magazinePreferenceManager) ?: return
        // Disabled while the request runs, so a second tap cannot start a parallel command.
        breakingNewsPreference?.isEnabled = false
        val command = if (enabled) {
            RegisterNewsPushCommand(account, SubscriptionType.NOTIFICATION)
        } else {
            // With the always-subscribed toggle the user keeps the news badge.
            UnregisterNewsPushCommand(account, SubscriptionType.NOTIFICATION)
        }
        disposables.add(
            rxCommandExecutor.execute(command, { success ->
                breakingNewsPreference?.isEnabled = true
                if (success) {
                    // Stored state is written before the switch moves. Enabling stores the account
                    // used, so MagazinePushAccountManager later returns that same account while it
                    // still passes the filter.
                    magazinePreferenceManager.setBreakingNewsNotificationEnabled(enabled)
                    if (enabled) {
                        magazinePreferenceManager.setPushUserAccountId(account.id)
                    } else {
                        magazinePreferenceManager.resetPushUserAccountId()
                        // The news badge subscription is registered again only after a successful
                        // notification unregister and only while the feature is on, for the same
                        // account.
                        if (featureManager.isFeatureEnabled(FeatureEnum.BREAKING_NEWS_ALWAYS_SUBSCRIBED)) {
                            resubscribeNewsBadge(account)
                        }
                    }
                    breakingNewsPreference?.isChecked = enabled
                } else {
                    showError()
                }
            }, {
                // The error path and a false result end the same way: the switch is usable again,
                // it keeps its old state, and the error toast shows.
                breakingNewsPreference?.isEnabled = true
                showError()
            })
        )
    }

    /**
     * Success does nothing and failures are only logged, so the user is not told if the badge
     * subscription fails.
     */
    private fun resubscribeNewsBadge(account: com.meltarix.portal.account.Account) {
        disposables.add(
            rxCommandExecutor.execute(
                RegisterNewsPushCommand(account, SubscriptionType.NEWS_BADGE),
                {},
                RxCommandExecutor.LogErrorAction(this)
            )
        )
    }

    private fun showError() {
        // context is null once the fragment is detached, and then no toast is shown.
        context?.let {
            Toast.makeText(it, R.string.magazine_settings_breaking_news_error, Toast.LENGTH_LONG).show()
        }
    }
}
