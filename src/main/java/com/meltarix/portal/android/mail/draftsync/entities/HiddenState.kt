/*
 * VISIBLE is ordinal 0, the default of Draft's hiddenState and lastHiddenState, so reordering the
 * entries would change what stored rows mean.
 */
package com.meltarix.portal.android.mail.draftsync.entities

/**
 * Whether a draft shows in the drafts folder; stored by its ordinal. UI_HIDDEN hides a draft that
 * the user deleted until the server confirmed it, QUEUE_FOR_DELETE marks it for deletion.
 */
enum class HiddenState {
    VISIBLE,
    UI_HIDDEN,
    QUEUE_FOR_DELETE
}
