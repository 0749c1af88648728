/*
 * Attaches without a view through doUpdate, which replaces an earlier instance under the same tag.
 * onCreate starts one request on the IO scheduler that reads an integer from a JSON answer. On the
 * main thread that integer is compared with the installed version code. A higher minimum opens an
 * undismissable dialog whose button leaves for the store and finishes the activity, and onDestroy
 * drops any pending result.
 */
package com.meltarix.portal.android.onlinestorage.fragment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * Checks without a view whether this app version is still supported: the update service names the
 * lowest version code; below it the user is asked, without a way around, to update the app.
 */
class ForceUpdateFragment : Fragment() {

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var packageInformation: PackageInformation

    @Inject
    lateinit var okHttpClient: OkHttpClient

    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getApplicationComponent().inject(this)
        // Runs on every onCreate, so a fragment recreated with its activity checks again.
        checkVersion()
    }

    override fun onDestroy() {
        // Only the subscription ends; a request already sent may still complete, and its result
        // goes unused.
        disposable?.dispose()
        super.onDestroy()
    }

    private fun checkVersion() {
        val showIfCurrent = arguments?.getBoolean(ARG_SHOW_IF_CURRENT) ?: false
        disposable = Single.fromCallable { fetchMinimumVersionCode() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ minimumVersionCode ->
                if (!isAdded) return@subscribe
                // E.g. version code 120 against minimum 125 shows the dialog; failures yield 0,
                // which no valid version code is below.
                if (packageInformation.versionCode < minimumVersionCode) {
                    showUpdateDialog()
                } else if (showIfCurrent) {
                    Toast.makeText(requireContext(), R.string.cloud_force_update_app_is_current, Toast.LENGTH_SHORT).show()
                }
            }, { Timber.w(it, "Update check failed") })
    }

    private fun fetchMinimumVersionCode(): Int {
        val request = Request.Builder().url(appContext.getString(R.string.cloud_force_update_url)).build()
        // use closes the response even when reading the body throws.
        return okHttpClient.newCall(request).execute().use { response ->
            val body = response.body?.string()
            if (!response.isSuccessful || body == null) {
                0
            } else {
                // For a body like {"minVersionCode": 125} this gives 125; a missing or non-numeric
                // value gives 0.
                ObjectMapper().readTree(body).path(KEY_MINIMUM_VERSION_CODE).asInt(0)
            }
        }
    }

    private fun showUpdateDialog() {
        MaterialAlertDialogBuilder(requireActivity())
            .setTitle(R.string.cloud_force_update_title)
            .setMessage(R.string.cloud_force_update_message)
            .setCancelable(false)
            .setPositiveButton(R.string.cloud_force_update_action) { _, _ -> openStore() }
            .show()
    }

    private fun openStore() {
        val packageName = appContext.packageName
        try {
            // The store app's scheme is tried first, and when no app handles it, the same page
            // opens over the web.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
        // The activity finishes after the store starts, so it doesn't stay open behind the store.
        requireActivity().finish()
    }

    companion object {
        private const val TAG = "ForceUpdateFragment"
        private const val ARG_SHOW_IF_CURRENT = "ARG_SHOW_IF_CURRENT"
        private const val KEY_MINIMUM_VERSION_CODE = "minVersionCode"

        /**
         * Checks the version for the activity of [fragmentManager]; [showIfCurrent] also tells the
         * user when the app is up to date.
         */
        @JvmStatic
        fun doUpdate(fragmentManager: FragmentManager, showIfCurrent: Boolean) {
            // With state saved, no check happens at all.
            if (fragmentManager.isStateSaved) return
            // commitNow removes the old instance at once, which disposes its pending check before
            // the new one is added.
            fragmentManager.findFragmentByTag(TAG)?.let { fragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss() }
            val fragment = ForceUpdateFragment().apply {
                arguments = Bundle().apply { putBoolean(ARG_SHOW_IF_CURRENT, showIfCurrent) }
            }
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
        }
    }
}
