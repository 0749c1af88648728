package com.meltarix.portal.ui.attachment.preview

/**
 * Something the user asked to do with a previewed attachment (open it, share it).
 */
interface AttachmentEvent
