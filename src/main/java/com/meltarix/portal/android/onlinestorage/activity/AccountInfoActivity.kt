/*
 * Shows storage usage and account details for one online storage account, and can offer or open an
 * upselling flow. onCreate resolves the account from the launch intent, saved state or the
 * selected account, then sets up upselling in a main-thread coroutine and loads user info on an
 * RxJava IO thread. The loaded result fills the quota texts and progress bar. Two flags, whether
 * user info was loaded and whether the upsell screen was opened, are saved and restored across
 * recreation. This keeps a rotated screen from downloading again or reopening the upsell.
 */
package com.meltarix.portal.android.onlinestorage.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import com.meltarix.portal.android.lib.util.Optional
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.config.BrandCapabilities
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.file.FileSizeFormatter
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Userinfo
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.tracking.UpsellingLabelBuilder
import com.meltarix.portal.android.onlinestorage.transfer.notification.QuotaNotificationBuilder
import com.meltarix.portal.android.onlinestorage.upselling.UpsellingEntryPoint
import com.meltarix.portal.android.onlinestorage.upselling.UpsellingPerformer
import com.meltarix.portal.android.onlinestorage.utils.CustomTabsLauncher
import com.meltarix.portal.android.onlinestorage.utils.drawing.StorageIndicatorColorProvider
import com.meltarix.portal.android.onlinestorage.widget.AccountInfoView

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * This activity shows static space usage information.
 */
class AccountInfoActivity : AccountStateAwareActivity() {
    @Inject
    lateinit var onlineStorageAccountManager: OnlineStorageAccountManager

    @Inject
    lateinit var customTabsLauncher: CustomTabsLauncher

    @Inject
    lateinit var quotaNotificationBuilder: QuotaNotificationBuilder
    
    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var upsellingLabelBuilder: UpsellingLabelBuilder

    @Inject
    lateinit var upsellingPerformer: UpsellingPerformer

    private val progressSpaceUsed by lazy {
        findViewById<ProgressBar>(R.id.progressBar_Space)
    }

    private val spaceUsed by lazy {
        findViewById<TextView>(R.id.TextView_storage_used_number)
    }

    private val spaceAll by lazy {
        findViewById<TextView>(R.id.TextView_storage_overall_number)
    }

    private val accountInfoView by lazy {
        findViewById<AccountInfoView>(R.id.account_info)
    }

    private var account: OnlineStorageAccount? = null
    private var getUserInfoDisposable: Disposable? = null
    private var userInfoWasLoaded = false
    private var upsellingScreenWasOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cloud_activity_accountinfo)
        // Injection must run before the account lookup below, which uses the injected manager.
        ComponentProvider.getApplicationComponent().inject(this)
        setupToolbar()
        setupMadeInGermanyBadge()

        // These restored flags steer updateUserInfo toward cached data and keep setupUpselling
        // from relaunching the upsell.
        if (savedInstanceState != null) {
            userInfoWasLoaded = savedInstanceState.getBoolean(USER_INFO_WAS_LOADED)
            upsellingScreenWasOpened = savedInstanceState.getBoolean(UPSELLING_SCREEN_WAS_OPENED_KEY, false)
        }

        // The intent extra wins over saved state, and the selected account is the last fallback.
        // Intents from getLaunchIntent always carry ACCOUNT_ID_KEY, even when the id is null, so
        // for them the first branch is taken.
        account = when {
            intent.hasExtra(ACCOUNT_ID_KEY) -> {
                val accountId = intent.extras!!.getParcelable<AccountId>(ACCOUNT_ID_KEY)
                onlineStorageAccountManager.getAccount(accountId)
            }
            savedInstanceState != null && savedInstanceState.containsKey(ACCOUNT_ID_KEY) -> {
                val accountId = savedInstanceState.getParcelable<AccountId>(ACCOUNT_ID_KEY)
                onlineStorageAccountManager.getAccount(accountId)
            }
            else -> onlineStorageAccountManager.selectedAccount
        }

        // Every later account!! in this class relies on this check. Without an account the screen
        // finishes and nothing else is set up.
        if (account != null) {
            setupUpselling()
            accountInfoView.setText(account!!.fullName, account!!.loginName)
            accountInfoView.setRightIcon(R.drawable.cloud_ic_arrow_right)
            updateUserInfo()
            initAccountDetailsButton()
        } else {
            finish()
        }
    }

    private fun setupMadeInGermanyBadge() {
        if (!BrandCapabilities.isCloudMadeInGermany()) {
            findViewById<View>(R.id.view_made_in_germany).visibility = View.GONE
        }
    }

    private fun setupUpselling() {
        upsellingPerformer.setupIapLauncher(this, supportFragmentManager)
        // The flag check runs inside the coroutine, after the restore in onCreate, so it sees the
        // restored value of upsellingScreenWasOpened.
        lifecycleScope.launch(Dispatchers.Main) {
            // The upsell opens automatically only when the intent asked for it and it has not
            // already opened in an earlier instance of this screen.
            val shouldShowNotification = intent.getBooleanExtra(SHOULD_SHOW_UPSELLING_KEY, false) && !upsellingScreenWasOpened
            val entryPoint = if (shouldShowNotification) {
                UpsellingEntryPoint.Notification()
            } else {
                UpsellingEntryPoint.AccountInfo()
            }

            // Both conditions must hold. Because && short-circuits, the performer is not asked
            // about the entry point when the account has upselling disabled.
            val isUpsellingAvailable = account!!.moduleAccountCapabilities.upsellEnabled() &&
                upsellingPerformer.isUpsellingEntryPointAvailable(entryPoint)

            if (isUpsellingAvailable) {
                val upsellingButton = findViewById<View>(R.id.button_upselling)
                upsellingButton.setOnClickListener { startUpselling(entryPoint) }
                tracker.callTracker(
                    TrackerSection.EVENT_ACCOUNT_INFORMATION_SHOWING_UPSELL,
                    upsellingLabelBuilder.build(entryPoint.campaign)
                )
            } else {
                // Hides the upgrade area and its divider together, so no empty separator remains
                // under the progress bar.
                findViewById<View>(R.id.ctr_upgrade).visibility = View.GONE
                findViewById<View>(R.id.divider_below_progressbar).visibility = View.GONE
            }

            // The flow starts here whether or not the upgrade button was shown above.
            if (shouldShowNotification) {
                startUpselling(entryPoint)

                // Cancel quota notifications.
                quotaNotificationBuilder.cancelNotifications(account?.accountId ?: accountId)

                // This is set after the flow starts and is saved in onSaveInstanceState. A
                // recreated activity with the same intent therefore uses the AccountInfo entry
                // point and does not open the flow again.
                upsellingScreenWasOpened = true
            }
        }
    }

    override fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar!!
        actionBar.setTitle(R.string.cloud_storage_info_title)
        actionBar.setDisplayHomeAsUpEnabled(true)

        // The up arrow closes this screen instead of navigating to a parent activity.
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the upsell flow or a custom tab records another
        // page impression.
        tracker.callTracker(TrackerSection.PI_ACCOUNT_INFORMATION)
    }

    /**
     * Maps the account brand to the string resource of its account details page. Brand 4 has no
     * details page and gets no click listener; any unlisted brand throws, which crashes onCreate.
     */
    private fun initAccountDetailsButton() {
        // Brand ids mapped to their account details page
        val myAccountLinkResource = when (account!!.brand) {
            // Brands 0 and 5 share one page.
            0, 5 -> R.string.cloud_my_account_url_gmx
            1 -> R.string.cloud_my_account_url_web
            6 -> R.string.cloud_my_account_url_gmx_com
            2 -> R.string.cloud_my_account_url_mailcom
            3 -> R.string.cloud_my_account_url_eue
            4 -> return
            else -> throw IllegalArgumentException("Brand has no account details defined")
        }
        accountInfoView.setOnClickListener { customTabsLauncher.launch(resources.getString(myAccountLinkResource), this) }
    }

    /**
     * Every upsell start, automatic or from the button, is tracked with a label built from the
     * same entry point's campaign.
     */
    private fun startUpselling(upsellingEntryPoint: UpsellingEntryPoint) {
        upsellingPerformer.startUpsellFlow(upsellingEntryPoint, this)
        tracker.callTracker(
            TrackerSection.ACTION_STATIC_UPSELLING,
            upsellingLabelBuilder.build(upsellingEntryPoint.campaign)
        )
    }

    private fun updateUserInfo() {
        // Reads or downloads user info off the main thread and applies it on the main thread. The
        // disposable is kept so onDestroy can stop a pending result.
        getUserInfoDisposable = Single.fromCallable {
            val smartDriveCommunicator = account!!.smartDriveCommunicator
            // After a recreation that had already loaded data, the communicator's last user info
            // is reused. If that is null, or nothing was loaded yet, the code downloads it.
            val userInfo = if (userInfoWasLoaded) {
                smartDriveCommunicator.lastUserInfo
            } else {
                null
            }
            // RxJava 2 does not allow a Single to emit null, so a missing result is wrapped in
            // Optional instead.
            Optional.ofNullable(
                userInfo ?: smartDriveCommunicator.downloadUserInfosAndSystemFolders()
            )
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { userInfo: Optional<Userinfo> ->
                userInfoWasLoaded = userInfo.isPresent
                if (userInfoWasLoaded) {
                    updateSpaceStats(userInfo.value)
                } else {
                    Timber.w("userInfo is null. That should only happen if application is used with wrong credentials")
                }
            }
        ) { e: Throwable? -> CrashInfo.submitHandledCrash(e) }
    }

    private fun updateSpaceStats(userInfo: Userinfo) {
        val quotas = userInfo.quotas

        // Only the content-size quota is shown. The overall text uses its max, and the second text
        // uses its remaining amount.
        val quotaDefinition = quotas[Contract.QUOTA_TYPES.CONTENT_SIZE]
        spaceAll.text = getString(
            R.string.cloud_dialog_account_info_storage_overall_text,
            FileSizeFormatter.formatSize(quotaDefinition.max, true)
        )
        spaceUsed.text = getString(
            R.string.cloud_dialog_account_info_storage_available_text,
            FileSizeFormatter.formatSize(quotaDefinition.remaining)
        )

        // The rounded percentage is used as a value on a fixed 0 to 100 scale. For example, a
        // percentage of 73 with max 100 fills 73 percent of the bar, and the same 73 picks the
        // tint colour.
        val progress = quotas[Contract.QUOTA_TYPES.CONTENT_SIZE].roundedPercentage
        // Turns indeterminate mode off so the bar draws the progress value instead of an
        // animation.
        progressSpaceUsed.isIndeterminate = false
        progressSpaceUsed.max = 100
        progressSpaceUsed.progress = progress
        progressSpaceUsed.progressTintList = ColorStateList.valueOf(
            StorageIndicatorColorProvider.provideStorageUsageColor(this, progress)
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(USER_INFO_WAS_LOADED, userInfoWasLoaded)
        // Saving the id lets a recreated activity use the second branch of the account lookup when
        // its intent has no account extra.
        outState.putParcelable(ACCOUNT_ID_KEY, account!!.accountId)
        outState.putBoolean(UPSELLING_SCREEN_WAS_OPENED_KEY, upsellingScreenWasOpened)
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops a late result from writing into the views of a
        // destroyed activity.
        getUserInfoDisposable?.dispose()
        super.onDestroy()
    }

    companion object {
        /**
         * This key is used only for saved instance state, never for intents.
         */
        private const val USER_INFO_WAS_LOADED = "user_info_loaded"
        const val ACCOUNT_ID_KEY = "account_id"
        const val SHOULD_SHOW_UPSELLING_KEY = "upselling_key"
        const val UPSELLING_SCREEN_WAS_OPENED_KEY = "upsellingScreenWasOpened"

        @JvmStatic
        fun openActivity(activity: Activity, accountId: AccountId?) {
            activity.startActivity(getLaunchIntent(activity, accountId))
        }

        @JvmStatic
        fun getLaunchIntent(activity: Context, accountId: AccountId?, shouldLaunchUpselling: Boolean = false): Intent {
            val intent = Intent(activity, AccountInfoActivity::class.java)
            intent.putExtra(ACCOUNT_ID_KEY, accountId)
            intent.putExtra(SHOULD_SHOW_UPSELLING_KEY, shouldLaunchUpselling)
            return intent
        }
    }
}
