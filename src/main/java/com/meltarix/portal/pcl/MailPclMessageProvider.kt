/*
 * Picks the message to show for one account and location from local storage. The blocking entry
 * point looks up the account by id and passes it to the suspend loader. The loader sets the
 * account details and location on the shared filter validator, asks the provider for a message,
 * then records that message's id with the action executor. The validator is set and then read, so
 * the order matters, and every call on this instance shares that state.
 */
package com.meltarix.portal.pcl

import com.meltarix.android.pcl.model.PCLMessage
import com.meltarix.android.pcl.persistance.PCLProvider
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.moduleintegrator.host.model.Capability
import com.meltarix.portal.android.lib.util.Optional
import kotlinx.coroutines.runBlocking

/**
 * The purpose of this class is to handle PCL2 persistence layer and UI communication
 */
class MailPclMessageProvider(
    val pclProvider: PCLProvider,
    val mailPclActionExecutor: MailPCLActionExecutor,
    private val preferences: Preferences,
    private val pclDisplayFilterValidator: PCLDisplayFilterValidator // Pcl filtering system
) {

    private suspend fun loadPclFromLocalDatabase(account: Account?, location: PclLocation?): Optional<PCLMessage> {

        // Without an account the unified account identifier is used
        val accountUuid: String = account?.uuid ?: "com.meltarix.portal.ui.database.MailProvider.unified_account"
        // A null account gets no capabilities and a false inbox flag.
        val capabilities: Set<Capability> = account?.capabilities ?: setOf()
        val isUnifiedInboxChosen: Boolean = account?.isOneInboxChosen ?: false

        pclDisplayFilterValidator.currentAccount = PclFilterValidatorAccount(
            accountUuid = accountUuid,
            capabilities = capabilities,
            isOneInboxSelected = isUnifiedInboxChosen
        )

        pclDisplayFilterValidator.pclLocation = location // setup display location

        val pclMessageOptional: Optional<PCLMessage> =
            pclProvider.getMessageToDisplay(pclDisplayFilterValidator)

        // The id is recorded only when a message is found, so an empty result leaves the
        // executor's association unchanged.
        pclMessageOptional.ifPresent { pclMessage -> mailPclActionExecutor.setAssociatedPclId(pclMessage.id) }

        return pclMessageOptional
    }

    fun loadPclFromLocalDatabase(accountId: Long, location: PclLocation): Optional<PCLMessage> {
        // runBlocking holds the calling thread until the account lookup and the load both finish.
        return runBlocking {
            val account = preferences.getAccount(accountId)
            loadPclFromLocalDatabase(account, location)
        }
    }
}
