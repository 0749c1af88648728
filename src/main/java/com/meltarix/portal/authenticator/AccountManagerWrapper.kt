/*
 * Saves an OAuth refresh token as user data on the Android system account that matches the given
 * app account, stored under one fixed key.
 */
package com.meltarix.portal.authenticator

import android.accounts.AccountManager
import android.content.Context
import com.meltarix.portal.account.Account

class AccountManagerWrapper(private val context: Context) {

    fun setRefreshToken(account: Account, refreshToken: String) {
        AccountManager.get(context).setUserData(account.getAndroidAccount(context), KEY_REFRESH_TOKEN, refreshToken)
    }

    companion object {
        private const val KEY_REFRESH_TOKEN = "refresh_token"
    }
}
