/*
 * Holds the current account's identity, capabilities and one-inbox flag for filter validation.
 */
package com.meltarix.portal.pcl

import com.meltarix.portal.android.lib.moduleintegrator.host.model.Capability

data class PclFilterValidatorAccount(
    val accountUuid: String,
    val capabilities: Set<Capability>,
    val isOneInboxSelected: Boolean
)
