package com.meltarix.portal.commands.mail.rest

import com.meltarix.portal.android.lib.commands.CommandException

/**
 * The server offers no preview (thumbnail) for attachments of this type.
 */
class AttachmentTypeNotSupportedException(message: String) : CommandException(message)
