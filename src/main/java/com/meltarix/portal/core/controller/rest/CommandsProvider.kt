/*
 * Builds one new command object per call for the mail REST operations, from an account or its ids
 * plus message uids or a mail id. Only MarkAsSpamCommand receives the two dependencies held here;
 * the other commands are built from plain arguments. GetSpamSettingCommand, for one, gets only
 * account.id here. Its communicator, context, config block and preferences are @Inject fields set
 * through its members injector.
 */
package com.meltarix.portal.core.controller.rest

import com.meltarix.portal.commands.mail.rest.DownloadMessageRFCHeaderCommand
import com.meltarix.portal.account.Account
import com.meltarix.portal.commands.mail.rest.DeleteMessagesCommand
import com.meltarix.portal.commands.mail.rest.EmptySpamOrTrashFolderCommand
import com.meltarix.portal.commands.mail.rest.GetSpamSettingCommand
import com.meltarix.portal.commands.mail.rest.MarkAsSpamCommand
import com.meltarix.portal.commands.mail.rest.MoveMessagesRestCommand
import com.meltarix.portal.commands.mail.rest.SetFlagRestCommand
import com.meltarix.portal.commands.mail.rest.UploadDraftCommand
import com.meltarix.portal.core.Flag
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.network.MailCommunicatorProvider

/**
 * Creates the mail REST commands that the operation queue runs.
 */
class CommandsProvider(
    private val mailCommunicatorProvider: MailCommunicatorProvider,
    private val mailProviderClient: MailProviderClient
) {

    fun getMarkAsSpamCommand(account: Account, messageUids: List<String>): MarkAsSpamCommand =
        MarkAsSpamCommand(mailCommunicatorProvider, mailProviderClient, account, messageUids)

    /**
     * Unlike the spam command, this one gets only the account uuid as a String, not the Account.
     */
    fun getMoveMessagesCommand(accountUuid: String, folderId: Long, messageUids: List<String>): MoveMessagesRestCommand =
        MoveMessagesRestCommand(accountUuid, folderId, messageUids)

    /**
     * The arguments are reordered: the command takes the account uuid, the uids, the nullable flag
     * and then isFlagged. For example, (acc, true, Flag.SEEN, uids) becomes
     * SetFlagRestCommand(acc.uuid, uids, SEEN, true).
     */
    fun getSetFlagCommand(account: Account, isFlagged: Boolean, flag: Flag?, messageUids: Array<String>): SetFlagRestCommand =
        SetFlagRestCommand(account.uuid, messageUids, flag, isFlagged)

    fun getDeleteMessagesCommand(account: Account, messageUids: List<String>, moveToTrash: Boolean): DeleteMessagesCommand =
        DeleteMessagesCommand(account, messageUids, moveToTrash)

    fun getDeleteAllMailsInFolderRestCommand(accountId: Long, folderType: Int): EmptySpamOrTrashFolderCommand =
        EmptySpamOrTrashFolderCommand(accountId, folderType)

    fun getSpamSettingCommand(account: Account): GetSpamSettingCommand = GetSpamSettingCommand(account.id)

    fun getUploadDraftCommand(account: Account, mailId: Long): UploadDraftCommand = UploadDraftCommand(account, mailId)

    // Added by P_ui: the mail header dialog (RfcHeaderFragmentViewModel) loads the raw headers.
    fun getDownloadMessageRFCHeaderCommand(accountId: Long, mailId: Long): DownloadMessageRFCHeaderCommand =
        DownloadMessageRFCHeaderCommand(accountId, mailId)
}
