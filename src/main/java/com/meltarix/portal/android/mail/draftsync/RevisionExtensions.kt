package com.meltarix.portal.android.mail.draftsync

import com.meltarix.portal.android.mail.draftsync.entities.Revision

/**
 * True when the revision's body is stored as a local file ("file:" uri), false for a missing or
 * remote body.
 */
internal fun Revision.hasLocalBodyUri(): Boolean = bodyUri?.startsWith("file:") == true
