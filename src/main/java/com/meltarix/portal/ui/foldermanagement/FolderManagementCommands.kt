/*
 * Each function builds one REST command from its arguments and runs it once at once, returning
 * nothing.
 */
package com.meltarix.portal.ui.foldermanagement

import com.meltarix.portal.android.lib.commands.CommandException
import com.meltarix.portal.commands.mail.rest.AddFolderRestCommand
import com.meltarix.portal.commands.mail.rest.ChangeFolderExpireDaysRestCommand
import com.meltarix.portal.commands.mail.rest.DeleteFolderRestCommand
import com.meltarix.portal.commands.mail.rest.RenameFolderRestCommand

/*
 * The folder operations of folder management, run on the calling thread against the mail
 * server; a failure is thrown as CommandException.
 */

@Throws(CommandException::class)
internal fun runCreateFolder(folderName: String, accountId: Long, parentFolderId: Long) {
    // The folder is created under parentFolderId within the account given by accountId.
    AddFolderRestCommand(folderName, accountId, parentFolderId).doCommand()
}

@Throws(CommandException::class)
internal fun runDeleteFolder(accountId: Long, folderId: Long) {
    // Argument order differs from the other functions here (account id first, with no name); since
    // both ids are Long, swapping them still compiles.
    DeleteFolderRestCommand(accountId, folderId).doCommand()
}

@Throws(CommandException::class)
internal fun runRenameFolder(newFolderName: String, accountId: Long, folderId: Long) {
    RenameFolderRestCommand(newFolderName, accountId, folderId).doCommand()
}

@Throws(CommandException::class)
internal fun runChangeExpireTime(newExpireDays: Int, accountId: Long, folderId: Long) {
    // newExpireDays is passed on unchanged; it is 0 when the user chose no expiry.
    ChangeFolderExpireDaysRestCommand(newExpireDays, accountId, folderId).doCommand()
}
