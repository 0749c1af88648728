/*
 * Chooses which built-in attention message, if any, to show for a host account, and keeps the host
 * in step with remote configuration. getAttentionMessage reads the store's enabled and displayed
 * sets, while onAttentionIndicatorDisplayed and applyRemoteConfiguration write them. A message is
 * therefore returned only after remote configuration has enabled its id.
 */
package com.meltarix.portal.android.onlinestorage.advertising.attentionmessage

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi
import com.meltarix.portal.android.lib.moduleintegrator.host.model.Capability
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount
import com.meltarix.portal.android.lib.moduleintegrator.module.model.AttentionMessage
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.CurrentTime

internal class AttentionMessagesManager(
    private val store: AttentionMessageStore,
    private val hostApi: HostApi,
    private val currentTime: CurrentTime,
    private val quotaRepository: QuotaRepository,
    private val onlineStorageAccountManager: OnlineStorageAccountManager
) {

    companion object {
        /**
         * Compared with usage summed in bytes; 1048576 equals 1024 × 1024.
         */
        const val STORAGE_USAGE_THRESHOLD = 1048576
    }

    fun getAttentionMessage(hostAccount: HostAccount): AttentionMessage? {
        if (!hostAccount.capabilities.contains(Capability.CLOUD)) {
            return null
        }

        // Messages are sorted by expiration so the soonest-expiring eligible message wins. The
        // result is null when every message is disabled, already displayed or expired.
        return AttentionMessages.values()
            .map { it.attentionMessage }
            .sortedBy { it.expirationDate }
            .filter { store.isAttentionMessageEnabled(it.id) }
            .filterNot { store.isAttentionIndicatorDisplayed(it.id) }
            .filterNot { it == AttentionMessages.ONBOARDING_DOT.attentionMessage && !storageIsNotUsedForAllAccounts() }
            .firstOrNull { currentTime.getMillis() < it.expirationDate }
    }

    fun onAttentionIndicatorDisplayed(id: Int) {
        store.setAttentionIndicatorDisplayed(id)
    }

    fun applyRemoteConfiguration(enabledMessageIds: List<Int>) {
        with(store) { storeRemoteConfiguration(enabledMessageIds) }
        AttentionMessages.values()
            .map { it.attentionMessage }
            .filter {
                // Runs after the new ids are stored, so the check sees them, and dismisses every
                // message that is expired or not enabled.
                currentTime.getMillis() > it.expirationDate || !store.isAttentionMessageEnabled(it.id)
            }
            .forEach {
                hostApi.dismissAttentionMessage(it.id)
            }
    }

    /**
     * Sums usage over all accounts: 600000 + 500000 = 1100000 bytes exceeds 1048576, which hides
     * the onboarding dot, while no accounts sum to 0 and keep it.
     */
    private fun storageIsNotUsedForAllAccounts() =
        onlineStorageAccountManager.getListOfAccounts().map {
            quotaRepository.getStorageUsageInBytes(it)
        }.sum() <= STORAGE_USAGE_THRESHOLD
}
