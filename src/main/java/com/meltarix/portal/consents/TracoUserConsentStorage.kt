/*
 * Keeps per-account consent flags as Boolean entries in SharedPreferences, each keyed as the
 * account UUID, "##", then the flag name. persistTracoUserConsent writes a new map and then prunes
 * that account's keys the map no longer names. The query methods read every stored entry whose key
 * starts with the UUID and compare only the part after the last "##". cleanAccountData drops all
 * of an account's entries.
 */
package com.meltarix.portal.consents

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.meltarix.portal.android.mail.contracts.AccountCleaningData
import com.meltarix.portal.android.mail.contracts.AccountDataHolder

class TracoUserConsentStorage(context: Context) : AccountDataHolder {
    private val prefs: SharedPreferences by lazy {
        createPrefs(context)
    }

    fun persistTracoUserConsent(accountUuid: String, consent: Map<String, Boolean>) {
        // The old key set is read before writing so the later removal pass can tell which stored
        // flags the new map dropped.
        val previousSet = getAllFlagsForAccount(accountUuid).keys

        val currentSet = mutableSetOf<String>()
        prefs.edit {
            consent.forEach { (key, optedOut) ->
                val prefKey = "$accountUuid##$key"
                putBoolean(prefKey, optedOut)
                currentSet.add(prefKey)
            }
        }

        // Example: stored u##a and u##b, new consent {a}, so u##b is deleted.
        val deletedFlags = previousSet - currentSet

        // A separate edit block, so the removals are applied after the puts above.
        prefs.edit {
            deletedFlags.forEach {
                remove(it)
            }
        }
    }

    override fun cleanAccountData(context: Context, cleaningData: AccountCleaningData) {
        prefs.edit {
            // The key map is built before any remove call, so removing inside the loop does not
            // disturb iteration.
            getAllFlagsForAccount(cleaningData.accountUuid).forEach { (key, _) ->
                remove(key)
            }
        }
    }

    /**
     * Returns true when the account has nothing stored, false when none of the requested flags are
     * stored, and otherwise true if any matching stored value is false.
     */
    fun isAnyFlagOptedOut(accountUuid: String, vararg flags: TracoFlag): Boolean {
        val consentMap = getAllFlagsForAccount(accountUuid)

        if (consentMap.isEmpty()) {
            return true
        }

        // Keys are stored as "accountUuid##flag", only the last part is compared to the flag values
        val filteredConsentMap = consentMap.filter { entry ->
            val tracoFlag = entry.key.split("##").last()
            flags.map { it.value }.contains(tracoFlag)
        }

        if (filteredConsentMap.isEmpty()) {
            return false
        }

        filteredConsentMap.forEach { (_, value) ->
            if (!value) {
                return true
            }
        }

        return false
    }

    /**
     * Mirror of isAnyFlagOptedOut: true only if every matching stored value is true, or if none of
     * the requested flags are stored.
     */
    fun areFlagsOptedIn(accountUuid: String, vararg flags: TracoFlag): Boolean {
        val consentMap = getAllFlagsForAccount(accountUuid)

        // No stored consent counts as not opted in, as in isAnyFlagOptedOut, which treats an
        // empty account as opted out; no matching flags counts as opted in.
        if (consentMap.isEmpty()) {
            return false
        }

        // Keys are stored as "accountUuid##flag", only the last part is compared to the flag values
        val filteredConsentMap = consentMap.filter { entry ->
            val tracoFlag = entry.key.split("##").last()
            flags.map { it.value }.contains(tracoFlag)
        }

        if (filteredConsentMap.isEmpty()) {
            return true
        }

        filteredConsentMap.forEach { (_, value) ->
            if (!value) {
                return false
            }
        }

        return true
    }

    /**
     * Same check as isAnyFlagOptedOut, as 1 or 0.
     */
    fun getFlagsOptedOutInt(accountUuid: String, vararg flags: TracoFlag): Int {
        return if (isAnyFlagOptedOut(accountUuid, *flags)) 1 else 0
    }

    /**
     * A plain prefix match on the UUID; entries whose value is not a Boolean are skipped.
     */
    private fun getAllFlagsForAccount(accountUuid: String): Map<String, Boolean> {
        val userConsentMap = mutableMapOf<String, Boolean>()
        val allEntries = prefs.all

        allEntries
            .filter { it.key.startsWith(accountUuid) && it.value is Boolean }
            .forEach {
                userConsentMap[it.key] = it.value as Boolean
            }

        return userConsentMap
    }

    /**
     * Preset flag groups, meant to be spread into the vararg query methods.
     */
    companion object {
        val fullConsent = arrayOf(
            TracoFlag.FULL_CONSENT
        )

        val tgpFlags = arrayOf(TracoFlag.TGP)
        val brainFlags = arrayOf(TracoFlag.BRAIN_TRACKING)
        val tropFlags = arrayOf(TracoFlag.UIMSERV_TRACKING)
        val reachTrackingFlagsDEU = arrayOf(TracoFlag.AGOF_TRACKING)
        val reachTrackingFlagsAUT = arrayOf(TracoFlag.OEWA_TRACKING)
        val advertisementFlags = arrayOf(TracoFlag.ADITION_ADS)
        val surveyLibFlagsAUT = arrayOf(TracoFlag.OEWA_TRACKING)
        val surveyLibFlagsDEU = arrayOf(TracoFlag.AGOF_TRACKING)

        val activityScreenTimeTrackingFlags = arrayOf(
            TracoFlag.BRAIN_TRACKING,
            TracoFlag.APPMON_PERFORMANCE_TRACING
        )
    }
}
