package com.meltarix.portal.modules

import android.content.Intent

import com.meltarix.portal.android.lib.moduleintegrator.module.IntentResolver

import javax.inject.Inject

/**
 * The mail module takes the intents that open a mail list: those of notifications and widgets,
 * which name the account to show.
 */
class MailIntentResolver @Inject constructor() : IntentResolver {

    override fun canHandleIntent(intent: Intent): Boolean = intent.hasExtra(EXTRA_ACCOUNT_ID)

    private companion object {
        /**
         * Key under which IntentBuilder puts the account of the mail list to open.
         */
        const val EXTRA_ACCOUNT_ID = "MailListFragment.AccountId"
    }
}
