package com.meltarix.portal.ads.inboxad

import android.content.Context

import com.meltarix.portal.adapter.RestUiController
import com.meltarix.portal.model.MessageType

/**
 * The stored Google inbox ad placeholders of an account and their fallbacks.
 */
class GoogleInboxAdLoaderHelper(
    private val context: Context,
    private val inboxAdDao: InboxAdDao,
    private val restUiController: RestUiController
) {

    /**
     * The account's Google placeholders (not their fallbacks).
     */
    fun getGooglePlaceholderAds(accountUuid: String): List<InboxAdData> =
        inboxAdDao.getAllInboxAdByAccountUuid(accountUuid).filter { it.type == MessageType.GOOGLE && !it.isFallback }

    /**
     * Removes the placeholder and shows its fallback ad.
     *
     * @return true when a fallback is shown
     */
    fun replaceWithFallback(placeholder: InboxAdData): Boolean = inboxAdDao.enableFallbackOf(placeholder)
}
