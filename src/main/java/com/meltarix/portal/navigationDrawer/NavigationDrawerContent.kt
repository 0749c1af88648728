package com.meltarix.portal.navigationDrawer

/**
 * The folder part of the navigation drawer (classic or one inbox): told which account and folder
 * are shown.
 */
interface NavigationDrawerContent {
    fun getFragmentTag(): String

    fun updateAccount(accountId: Long)

    fun updateFolder(folderId: Long)
}
