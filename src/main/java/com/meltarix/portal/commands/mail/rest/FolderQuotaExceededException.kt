package com.meltarix.portal.commands.mail.rest

import com.meltarix.portal.android.lib.commands.CommandException

/**
 * The mailbox holds the most folders it may; no folder can be added.
 */
class FolderQuotaExceededException(message: String) : CommandException(message)
