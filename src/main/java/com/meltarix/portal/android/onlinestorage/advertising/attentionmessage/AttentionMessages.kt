/*
 * Lists the built-in attention messages that the manager filters. It holds one high-priority
 * cloud-tab message with id 601, whose expirationDate is in epoch milliseconds parsed from an ISO
 * instant.
 */
package com.meltarix.portal.android.onlinestorage.advertising.attentionmessage

import com.meltarix.portal.android.lib.moduleintegrator.module.model.AttentionMessage

import org.threeten.bp.Instant

internal enum class AttentionMessages(val attentionMessage: AttentionMessage) {
    ONBOARDING_DOT(
        AttentionMessage(
            priority = AttentionMessage.Priority.HIGH,
            type = AttentionMessage.Type.CLOUD_TAB,
            id = 601,
            expirationDate = Instant.parse("2023-01-01T00:00:00.00Z").toEpochMilli()
        )
    )
}
