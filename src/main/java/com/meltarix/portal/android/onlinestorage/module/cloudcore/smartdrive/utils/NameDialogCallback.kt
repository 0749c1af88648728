/*
 * Callback that a name dialog uses to report invalid input and to perform the create or the
 * rename.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils

/**
 * The host of a name dialog: it is told about invalid names and does the create or rename.
 */
interface NameDialogCallback {
    fun onNameIsNull()

    fun onNameTooLong()

    fun onNameNotValid()

    /**
     * Creates the folder; true when the dialog may close.
     */
    fun onCreateFolder(name: String, parentId: String?): Boolean

    fun onRename(resourceId: String?, name: String)
}
