/*
 * Opens a share given either as "ownerId/shareHash" or as a full link, and picks the screen that
 * fits the accounts on the device. onCreate injects dependencies and sets up the toolbar. On a
 * fresh start it runs filterAccountsForValidity on an io thread, then
 * showScreenBasedOnShareUrlAndAccounts on the main thread. The filter keeps accounts of the app's
 * brand that do not own the share, and records whether any account on the device is the owner. One
 * eligible account goes straight to ExternalShareFragment, and several go through
 * AccountPickerFragment, whose callbacks either continue or finish. Otherwise the share is
 * launched in a browser or shown through OpenShareInBrowserFragment.
 */
package com.meltarix.portal.android.onlinestorage.shares.link

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.meltarix.portal.android.lib.brand.BrandHelper
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.crashtracking.CrashInfo
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.restfsrepository.UserInfoRepository
import com.meltarix.portal.android.onlinestorage.shares.ShareUrlConstructor
import com.meltarix.portal.android.onlinestorage.shares.account.AccountPickerFragment
import com.meltarix.portal.android.onlinestorage.shares.list.external.OpenShareInBrowserFragment
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ExternalShareActivity : AppCompatActivity(), AccountPickerFragment.Callback {
    companion object {
        private const val STARTED_IN_APP = "STARTED_IN_APP"

        /**
         * Builds a relative data URI "ownerId/shareHash" plus the STARTED_IN_APP extra, which
         * shareOpenedFromApp checks to narrow the accounts and the browser choice.
         */
        fun start(context: Context, ownerId: String, shareHash: String) {
            context.startActivity(
                Intent(context, ExternalShareActivity::class.java).apply {
                    data = Uri.parse("$ownerId/$shareHash")
                    putExtra(STARTED_IN_APP, true)
                }
            )
        }
    }

    @Inject
    lateinit var accountManager: OnlineStorageAccountManager

    @Inject
    lateinit var hostApi: HostApi

    @Inject
    lateinit var shareUrlConstructor: ShareUrlConstructor

    @Inject
    lateinit var userInfoRepository: UserInfoRepository

    /**
     * The share: "ownerId/shareHash", which a share link (the sharing URI, then these two) ends in.
     */
    private val shareData: Uri by lazy {
        intent.data!!.let { if (it.isAbsolute) Uri.parse(it.pathSegments.takeLast(2).joinToString("/")) else it }
    }

    @SuppressLint("CheckResult")
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
        setContentView(R.layout.cloud_external_share_activity)
        setupToolbar()

        // Runs only on first creation, so a recreated activity does not filter again and add a
        // second screen.
        if (savedInstanceState == null) {
            Single
                .fromCallable { filterAccountsForValidity() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    showScreenBasedOnShareUrlAndAccounts(it)
                }, {
                    // A failure, such as no selected account when opened from the app, is only
                    // reported, and no screen is shown.
                    CrashInfo.submitHandledCrash(it)
                })
        }
    }

    private fun showScreenBasedOnShareUrlAndAccounts(accountsFilterResult: AccountsFilterResult) {
        // Eligible accounts exist and none of the device's accounts owns the share: a single
        // account opens directly, and several are offered in the picker.
        if (accountsFilterResult.validAccountModels.isNotEmpty() && !accountsFilterResult.shareOwnerLoggedIn) {
            if (accountsFilterResult.validAccountModels.size == 1) {
                showExternalShareFragment(accountsFilterResult.validAccountModels.first().accountId)
            } else {
                AccountPickerFragment.newInstance(accountsFilterResult.validAccountModels)
                    .show(supportFragmentManager, AccountPickerFragment::class.java.name)
            }
        } else if (
            !accountsFilterResult.shareOwnerLoggedIn &&
                shareOpenedFromApp() &&
                !accountsFilterResult.selectedAccountBrandIsAppBrand
        ) {
            launchShareInBrowser()
        } else {
            // Reached when the owner is logged in, or when there is no eligible account and the
            // share was opened externally or the selected account matches the app brand.
            showOpenShareInBrowserFragment(accountsFilterResult.shareOwnerLoggedIn)
        }
    }

    private fun launchShareInBrowser() {
        // Uses the raw intent data, not shareData, so an absolute link reaches constructShareUrl
        // unshortened.
        Intent(Intent.ACTION_VIEW, Uri.parse(shareUrlConstructor.constructShareUrl(intent?.data.toString()))).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.also {
            try {
                startActivity(it)
            } catch (e: ActivityNotFoundException) {
                CrashInfo.submitHandledCrash(e, "User has no browser to open external share")
            }
        }
        // Finishes whether or not a browser was found.
        finish()
    }

    private data class AccountsFilterResult(
        val validAccountModels: List<AccountPickerFragment.AccountItemModel>,
        val shareOwnerLoggedIn: Boolean,
        val selectedAccountBrandIsAppBrand: Boolean
    )

    private fun filterAccountsForValidity(): AccountsFilterResult {
        /**
         * From the app only the selected account is considered, and !! throws when none is
         * selected, which ends in the onError branch.
         */
        val accounts = if (shareOpenedFromApp()) {
            listOf(accountManager.getSelectedAccount()!!)
        } else {
            accountManager.getListOfAccounts()
        }

        val brand = BrandHelper.detectBrand(packageName)

        /**
         * Is false when no account is selected, and !! throws if the selected account has no
         * brand.
         */
        val selectedAccountBrandIsAppBrand = accountManager.getSelectedAccount()?.let {
            BrandHelper.isAppBrandMatchingBrand(it.brand!!, brand)
        } ?: false

        /**
         * The first segment is the owner id with every "@" removed, and it is null when shareData
         * has no segments.
         */
        val shareOsServiceId = shareData.pathSegments.getOrNull(0)?.replace("@", "")

        return AccountsFilterResult(
            accounts
                .filterNot { osServiceIdEquals(it, shareOsServiceId) }
                .filter { BrandHelper.isAppBrandMatchingBrand(it.brand, brand) }
                .map { AccountPickerFragment.AccountItemModel(it.fullName, it.loginName, it.accountId) },
            accountManager.getListOfAccounts().any { osServiceIdEquals(it, shareOsServiceId) },
            selectedAccountBrandIsAppBrand
        )
    }

    private fun shareOpenedFromApp(): Boolean = this.intent.hasExtra(STARTED_IN_APP)

    private fun showExternalShareFragment(accountId: AccountId) {
        // commitNow applies the replacement at once, and the third argument is true only for
        // shares not started through start.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, ExternalShareFragment.newInstance(shareData, accountId, !shareOpenedFromApp()))
            .commitNow()
    }

    private fun showOpenShareInBrowserFragment(hasShareOwner: Boolean) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, OpenShareInBrowserFragment.newInstance(this.intent?.data!!, hasShareOwner))
            .commitNow()
    }

    fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title = ""
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.cloud_ic_action_close)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            // The home button, shown as a close icon, acts like back.
            super.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun inject() {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    /**
     * Picker callbacks: a chosen account opens the share for it, and a cancel closes the activity.
     */
    override fun onAccountSelected(accountId: AccountId) {
        showExternalShareFragment(accountId)
    }

    override fun onAccountSelectionCanceled() {
        finish()
    }

    private fun osServiceIdEquals(onlineStorageAccount: OnlineStorageAccount, shareOsServiceId: String?): Boolean {
        // An account without user info yields null, which matches only when the share owner
        // segment is also null.
        return userInfoRepository.getAccount(onlineStorageAccount.accountId)?.osServiceId == shareOsServiceId
    }
}
