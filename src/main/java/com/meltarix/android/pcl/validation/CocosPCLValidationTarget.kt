package com.meltarix.android.pcl.validation

/**
 * What the downloaded messages are checked against: whether draft messages count, the language
 * to show, and the current time (epoch seconds).
 */
data class CocosPCLValidationTarget(
    val isDraft: Boolean,
    val language: String,
    val currentTimeSeconds: Long
)
