/*
 * Outcomes of saving, loading and deleting a draft; a save tells a new draft from an existing one.
 */
package com.meltarix.portal.android.mail.compose.data

/**
 * What happened to the draft of the compose screen.
 */
enum class DraftState {
    SAVE_NEW_SUCCESS,
    SAVE_EXISTING_SUCCESS,
    SAVE_ERROR,
    LOAD_ERROR,
    DELETE_SUCCESS,
    DELETE_ERROR
}
