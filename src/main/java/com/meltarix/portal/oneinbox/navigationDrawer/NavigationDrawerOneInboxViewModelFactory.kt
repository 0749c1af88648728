/*
 * Builds NavigationDrawerOneInboxViewModel instances tied to a SavedStateRegistryOwner, so each
 * one gets a SavedStateHandle seeded from defaultArgs. init field-injects the dependencies from
 * the application component, and create relies on them; an uninjected lateinit field throws when
 * read. create combines those fields with a new ObserverProvider, the IO dispatcher and the
 * default shared preferences.
 */
package com.meltarix.portal.oneinbox.navigationDrawer

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.preference.PreferenceManager
import androidx.savedstate.SavedStateRegistryOwner
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.manager.UpsellingConfigBlock
import com.meltarix.portal.navigationDrawer.repo.NavigationDrawerRepo
import com.meltarix.portal.service.PersistentCommandEnqueuer
import com.meltarix.portal.ui.maillist.viewmodel.ObserverProvider
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class NavigationDrawerOneInboxViewModelFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var navigationDrawerRepo: NavigationDrawerRepo

    @Inject
    lateinit var upSellingConfigBlock: UpsellingConfigBlock

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var commandEnquirer: PersistentCommandEnqueuer

    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    /**
     * Ignores key and modelClass and always builds the one-inbox view model, cast unchecked to T.
     * If another ViewModel class is requested, the failure is a ClassCastException where the
     * caller uses the result.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        val provider = ObserverProvider(context = context)
        val io = Dispatchers.IO
        @Suppress("UNCHECKED_CAST")
        return NavigationDrawerOneInboxViewModel(
                savedStateBundle = handle,
                observerProvider = provider,
                backgroundDispatcher = io,
                navigationDrawerRepo = navigationDrawerRepo,
                upSellingConfigBlock = upSellingConfigBlock,
                accountPreferences = preferences,
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context),
                commandEnquirer = commandEnquirer
        ) as T
    }
}
