/*
 * Top-level tracker sections. @JvmField exposes them to Java as plain static fields rather than
 * getters.
 */
package com.meltarix.portal.android.mail.outboxsync.tracking

import com.meltarix.portal.android.mail.tracking.TrackerSection

/**
 * The events of sending a mail from the outbox.
 */
@JvmField
val MAIL_SEND_ENQUEUE = TrackerSection("event.mail.send.enqueue")

@JvmField
val MAIL_SEND_SUCCESS = TrackerSection("event.mail.send.success")

@JvmField
val MAIL_SEND_FAILURE = TrackerSection("event.mail.send.failure")

@JvmField
val MAIL_SEND_EXCEPTION = TrackerSection("event.mail.send.exception")
