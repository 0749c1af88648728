package com.meltarix.portal.manager

import android.content.Context
import android.content.SharedPreferences
import com.meltarix.portal.account.Account
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.network.responses.UserDataResponse

/**
 * Keeps the user data of one account that the user-data service ("MobSI") returned: name,
 * hashed account id, the ad opt-out flag and the country of the address.
 */
class MobsiManager(private val account: Account) {

    private val preferences: SharedPreferences by lazy {
        ComponentProvider.getApplicationComponent().applicationContext
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    fun storeUserData(userData: UserDataResponse) {
        preferences.edit()
            .putString(key(FIRST_NAME), userData.firstName)
            .putString(key(LAST_NAME), userData.lastName)
            .putString(key(HASHED_ACCOUNT_ID), userData.hashedAccountId)
            .putInt(key(TGP_OPT_OUT), userData.tgpOptOut)
            .putString(key(ADDRESS_COUNTRY_ISO), userData.addressCountryIso)
            .apply()
    }

    fun getFirstName(): String = preferences.getString(key(FIRST_NAME), null) ?: ""

    fun getLastName(): String = preferences.getString(key(LAST_NAME), null) ?: ""

    fun getHashedAccountId(): String = preferences.getString(key(HASHED_ACCOUNT_ID), null) ?: ""

    fun getTGPOptOut(errorValue: Int): Int = preferences.getInt(key(TGP_OPT_OUT), errorValue)

    fun getAddressCountryIso(): String = preferences.getString(key(ADDRESS_COUNTRY_ISO), null) ?: ""

    private fun key(name: String) = account.uuid + name

    companion object {
        private const val PREFS = "MobsiUserData"
        private const val FIRST_NAME = ".firstName"
        private const val LAST_NAME = ".lastName"
        private const val HASHED_ACCOUNT_ID = ".hashedAccountId"
        private const val TGP_OPT_OUT = ".tgpOptOut"
        private const val ADDRESS_COUNTRY_ISO = ".addressCountryIso"
    }
}
