/*
 * Holds the single failure reason PREPARE_12, so a when over it needs one branch.
 */
package com.meltarix.portal.android.mail.compose.data

/**
 * Why a PGP mail could not be prepared.
 */
enum class EncryptionError {
    PREPARE_12
}
