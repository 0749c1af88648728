/*
 * Builds runnable mail queue operations from stored queue entries. The queue framework's
 * OperationFactory passes in a stored entity and its operation data. mapOperationDataClass reports
 * which data class belongs to each stored operation type. createOperation then picks the matching
 * typed builder, casts the data to that class and hands it over with the collaborators that
 * operation needs. Every collaborator arrives as a dagger Lazy and is resolved with get() only
 * when an operation that uses it is built, so constructing the factory creates none of them. The
 * eight branches of the two switches must stay aligned, because each cast in createOperation
 * expects exactly the class the other switch returns for that type.
 */
package com.meltarix.portal.queue

import android.content.Context

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.adapter.RestUiController
import com.meltarix.portal.ads.inboxad.InboxAdDeleter
import com.meltarix.portal.android.mail.operationqueue.Operation
import com.meltarix.portal.android.mail.operationqueue.OperationData
import com.meltarix.portal.android.mail.operationqueue.OperationFactory
import com.meltarix.portal.android.mail.operationqueue.persistence.OperationStoreEntity
import com.meltarix.portal.commands.mail.rest.SpecialFolderDetector
import com.meltarix.portal.core.controller.rest.CommandsProvider
import com.meltarix.portal.core.restmail.sync.MailSyncer
import com.meltarix.portal.core.restmail.sync.virtualfolder.VirtualFolderCountHelper
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.event.stream.AppMessageDispatcher
import com.meltarix.portal.network.MailCommunicatorProvider
import com.meltarix.portal.queue.delete.DeleteMailsOperation
import com.meltarix.portal.queue.delete.DeleteMailsOperationData
import com.meltarix.portal.queue.draftupload.UploadDraftOperation
import com.meltarix.portal.queue.draftupload.UploadDraftOperationData
import com.meltarix.portal.queue.emptyfolder.EmptyFolderOperation
import com.meltarix.portal.queue.emptyfolder.EmptyFolderOperationData
import com.meltarix.portal.queue.listfolders.ListFoldersOperation
import com.meltarix.portal.queue.listfolders.ListFoldersOperationData
import com.meltarix.portal.queue.move.MoveMailsOperation
import com.meltarix.portal.queue.move.MoveMailsOperationData
import com.meltarix.portal.queue.refreshfolder.RefreshFolderOperation
import com.meltarix.portal.queue.refreshfolder.RefreshFolderOperationData
import com.meltarix.portal.queue.setflag.SetFlagOperation
import com.meltarix.portal.queue.setflag.SetFlagOperationData
import com.meltarix.portal.queue.setspam.SetSpamOperation
import com.meltarix.portal.queue.setspam.SetSpamOperationData

import dagger.Lazy
import dagger.Reusable

/**
 * Each dagger Lazy returns the same instance on every get(), so all operations built by one
 * factory instance share the same collaborators. Holding only Lazy handles keeps a reused factory
 * cheap until something is actually built.
 */
@Reusable
class MailOperationFactory(
    private val folderClientProvider: Lazy<FolderProviderClient>,
    private val mailProviderClient: Lazy<MailProviderClient>,
    private val mailCommunicatorProvider: Lazy<MailCommunicatorProvider>,
    private val commandsProvider: Lazy<CommandsProvider>,
    private val inboxAdDeleter: Lazy<InboxAdDeleter>,
    private val preferences: Lazy<Preferences>,
    private val mailSyncer: Lazy<MailSyncer>,
    private val context: Lazy<Context>,
    private val specialFolderDetector: Lazy<SpecialFolderDetector>,
    private val messageDispatcher: Lazy<AppMessageDispatcher>,
    private val virtualFolderCountHelper: Lazy<VirtualFolderCountHelper>,
    private val restUiController : Lazy<RestUiController>
) : OperationFactory() {

    /**
     * A flag change receives the same six collaborators as move and set spam: dispatcher, mail and
     * folder clients, commands provider, preferences and the virtual folder count helper.
     */
    fun createSetFlagOperation(data: SetFlagOperationData): SetFlagOperation =
        SetFlagOperation(
            data = data,
            messageDispatcher = messageDispatcher.get(),
            mailProviderClient = mailProviderClient.get(),
            folderProviderClient = folderClientProvider.get(),
            commandsProvider = commandsProvider.get(),
            preferences = preferences.get(),
            virtualFolderCountHelper = virtualFolderCountHelper.get()
        )

    /**
     * Refresh is the only builder given mailSyncer, and it receives no message dispatcher or
     * commands provider, so building it never resolves those handles.
     */
    fun createRefreshFolderOperation(data: RefreshFolderOperationData): RefreshFolderOperation =
        RefreshFolderOperation(
            data = data,
            preferences = preferences.get(),
            mailSyncer = mailSyncer.get(),
            folderProviderClient = folderClientProvider.get()
        )

    /**
     * Listing folders takes the widest set of collaborators. It is the only builder that resolves
     * the Context, mailCommunicatorProvider, specialFolderDetector and restUiController.
     */
    fun createListFolderOperation(data: ListFoldersOperationData): ListFoldersOperation =
        ListFoldersOperation(
            data = data,
            mailCommunicatorProvider = mailCommunicatorProvider.get(),
            folderProviderClient = folderClientProvider.get(),
            preferences = preferences.get(),
            context = context.get(),
            specialFolderDetector = specialFolderDetector.get(),
            commandProvider = commandsProvider.get(),
            virtualFolderCountHelper = virtualFolderCountHelper.get(),
            restUiController = restUiController.get()
        )

    /**
     * The arguments are named, so the order of the MoveMailsOperation constructor parameters does
     * not have to match the order of the get() calls here.
     */
    fun createMoveMailsOperation(data: MoveMailsOperationData): MoveMailsOperation =
        MoveMailsOperation(
            data = data,
            messageDispatcher = messageDispatcher.get(),
            commandsProvider = commandsProvider.get(),
            mailProviderClient = mailProviderClient.get(),
            folderProviderClient = folderClientProvider.get(),
            preferences = preferences.get(),
            virtualFolderCountHelper = virtualFolderCountHelper.get()
        )

    /**
     * Delete receives the move set of collaborators plus inboxAdDeleter, which no other builder
     * here receives.
     */
    fun createDeleteMailOperation(data: DeleteMailsOperationData): DeleteMailsOperation =
        DeleteMailsOperation(
            data = data,
            messageDispatcher = messageDispatcher.get(),
            folderProviderClient = folderClientProvider.get(),
            mailProviderClient = mailProviderClient.get(),
            commandsProvider = commandsProvider.get(),
            inboxAdDeleter = inboxAdDeleter.get(),
            preferences = preferences.get(),
            virtualFolderCountHelper = virtualFolderCountHelper.get()
        )

    /**
     * This is the smallest set: emptying a folder gets no folder client, preferences or count
     * helper.
     */
    fun createEmptyFolderOperation(data: EmptyFolderOperationData): EmptyFolderOperation =
        EmptyFolderOperation(
            data = data,
            messageDispatcher = messageDispatcher.get(),
            commandsProvider = commandsProvider.get(),
            mailProviderClient = mailProviderClient.get()
        )

    /**
     * Draft upload gets neither database client, only the dispatcher, the commands provider under
     * the name commandProvider, and preferences.
     */
    fun createUploadDraftOperation(data: UploadDraftOperationData): UploadDraftOperation =
        UploadDraftOperation(
            data = data,
            messageDispatcher = messageDispatcher.get(),
            commandProvider = commandsProvider.get(),
            preferences = preferences.get()
        )

    /**
     * Set spam is built exactly like a flag change, even though the dependency handler groups it
     * with move and delete.
     */
    fun createSetSpamOperation(data: SetSpamOperationData): SetSpamOperation =
        SetSpamOperation(
            data = data,
            messageDispatcher = messageDispatcher.get(),
            folderProviderClient = folderClientProvider.get(),
            mailProviderClient = mailProviderClient.get(),
            preferences = preferences.get(),
            commandsProvider = commandsProvider.get(),
            virtualFolderCountHelper = virtualFolderCountHelper.get()
        )

    /**
     * The stored type selects the builder, and operationData is cast to that type's data class. If
     * the data is of another class, the cast throws ClassCastException. A type with no branch
     * throws IllegalArgumentException naming the type. Example: an entity typed
     * MailOperations.MOVE carrying MoveMailsOperationData yields a MoveMailsOperation whose
     * collaborators come from fresh get() calls on the shared Lazy handles.
     */
    override fun createOperation(
        operationStoreEntity: OperationStoreEntity,
        operationData: OperationData
    ): Operation<out OperationData> =
        when (operationStoreEntity.operationType) {
            MailOperations.SET_FLAG -> createSetFlagOperation(operationData as SetFlagOperationData)
            MailOperations.MOVE -> createMoveMailsOperation(operationData as MoveMailsOperationData)
            MailOperations.LIST_FOLDERS -> createListFolderOperation(operationData as ListFoldersOperationData)
            MailOperations.REFRESH_FOLDER -> createRefreshFolderOperation(operationData as RefreshFolderOperationData)
            MailOperations.EMPTY_FOLDER -> createEmptyFolderOperation(operationData as EmptyFolderOperationData)
            MailOperations.UPLOAD_DRAFT -> createUploadDraftOperation(operationData as UploadDraftOperationData)
            MailOperations.DELETE -> createDeleteMailOperation(operationData as DeleteMailsOperationData)
            MailOperations.SET_SPAM -> createSetSpamOperation(operationData as SetSpamOperationData)
            else -> throw IllegalArgumentException("Could not find operation type ${operationStoreEntity.operationType}")
        }

    /**
     * This switch mirrors createOperation branch for branch. A type added here but not there
     * passes this step and then fails with IllegalArgumentException in createOperation. A type
     * mapped to a different class than the one cast there fails with ClassCastException.
     */
    override fun mapOperationDataClass(operationStoreEntity: OperationStoreEntity): Class<out OperationData> =
        when (operationStoreEntity.operationType) {
            MailOperations.SET_FLAG -> SetFlagOperationData::class.java
            MailOperations.MOVE -> MoveMailsOperationData::class.java
            MailOperations.LIST_FOLDERS -> ListFoldersOperationData::class.java
            MailOperations.REFRESH_FOLDER -> RefreshFolderOperationData::class.java
            MailOperations.EMPTY_FOLDER -> EmptyFolderOperationData::class.java
            MailOperations.UPLOAD_DRAFT -> UploadDraftOperationData::class.java
            MailOperations.DELETE -> DeleteMailsOperationData::class.java
            MailOperations.SET_SPAM -> SetSpamOperationData::class.java
            else ->
                throw IllegalArgumentException("Could not find operation type ${operationStoreEntity.operationType}")
        }
}
