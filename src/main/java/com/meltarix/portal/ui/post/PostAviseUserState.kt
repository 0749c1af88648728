/*
 * There are four states, and two of them, UNKNOWN and TAN_REQUESTED_SHOW_REMINDER, have a null
 * stateId and so no server value of their own.
 */
package com.meltarix.portal.ui.post

/**
 * Where an account stands in the postal notice (Post-Avis) registration; [stateId] is the
 * server's value. Accounts store the state by ordinal, so the order of the constants is fixed.
 */
enum class PostAviseUserState(val stateId: String?) {
    UNKNOWN(null),
    TAN_REQUESTED("TAN_REQUESTED"),
    TAN_REQUESTED_SHOW_REMINDER(null),
    TAN_VERIFIED("TAN_VERIFIED")
}
