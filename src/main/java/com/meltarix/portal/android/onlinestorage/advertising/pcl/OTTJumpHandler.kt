/*
 * Builds an OTTJump from the link and the optional campaign. It then hands that, with the
 * account's Android account and a fixed login address, to an OTTJumpProgressFragment, which does
 * the rest. doOTTJump returns once the dialog is shown and reports nothing back.
 */
package com.meltarix.portal.android.onlinestorage.advertising.pcl

import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentManager
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount
import com.meltarix.portal.android.lib.ott.OTTJump
import com.meltarix.portal.android.lib.ott.OTTJumpProgressFragment
import com.meltarix.portal.android.onlinestorage.module.R
import okhttp3.OkHttpClient

/**
 * Opens an "ottjump" link logged in: a one-time token for [account] is fetched while a progress
 * dialog shows, then the link opens in a custom tab.
 */
class OTTJumpHandler {

    fun doOTTJump(
        uri: String,
        campaign: String?,
        account: HostAccount,
        fragmentManager: FragmentManager,
        @ColorInt chromeTabColor: Int?,
        okHttpClient: OkHttpClient?
    ) {
        val ottJump = if (campaign != null) OTTJump(uri, campaign, null) else OTTJump(uri)
        // A null tab color is passed as 0, and one loading text fills both string arguments. show
        // commits a fragment transaction, so it must not run after the FragmentManager has saved
        // its state.
        OTTJumpProgressFragment.newInstance(
            account.androidAccount,
            LOGIN_URL,
            ottJump,
            chromeTabColor ?: 0,
            R.string.cloud_txt_loading,
            R.string.cloud_txt_loading,
            okHttpClient
        ).show(fragmentManager, TAG)
    }

    private companion object {
        const val TAG = "OTTJumpProgress"
        /** The login service that hands out the one-time tokens (the local stand-in). */
        const val LOGIN_URL = "https://localhost/login"
    }
}
