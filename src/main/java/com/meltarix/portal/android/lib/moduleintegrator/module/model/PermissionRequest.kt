package com.meltarix.portal.android.lib.moduleintegrator.module.model

/**
 * A runtime permission that a wizard step needs, with the text explaining why and the text shown
 * when it was refused.
 */
data class PermissionRequest(
    val permission: String,
    val explanation: String,
    val rationale: String
)
