package com.meltarix.portal.modules

/**
 * Told when the stored attention message has to be dismissed.
 */
interface AttentionMessageSharedPreferencesListener {
    fun onAttentionMessageDismissRequired()
}
