/*
 * Builds DrawerAccountListViewModel for a ViewModelProvider, supplying an ObserverProvider made
 * from the context, the IO dispatcher for background loading, and the given preferences and repo.
 */
package com.meltarix.portal.navigationDrawer.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.navigationDrawer.repo.DrawerAccountListRepo
import com.meltarix.portal.ui.maillist.viewmodel.ObserverProvider

import kotlinx.coroutines.Dispatchers

class DrawerAccountListViewModelFactory(
    private val context: Context,
    private val drawerAccountListRepo: DrawerAccountListRepo,
    private val preferences: Preferences
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so every request yields a DrawerAccountListViewModel; callers
        // should ask only for that class.
        return DrawerAccountListViewModel(
            ObserverProvider(context),
            Dispatchers.IO,
            preferences,
            drawerAccountListRepo
        ) as T
    }
}
