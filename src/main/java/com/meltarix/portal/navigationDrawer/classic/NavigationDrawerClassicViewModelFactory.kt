/*
 * Builds the classic drawer ViewModel. The factory pulls its dependencies from the application
 * component as soon as it is constructed. For each ViewModel request it then combines the
 * SavedStateHandle from the registry owner with those dependencies into a new
 * NavigationDrawerClassicViewModel. The defaultArgs bundle seeds that handle the first time a
 * model is created for the owner.
 */
package com.meltarix.portal.navigationDrawer.classic

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.preference.PreferenceManager
import androidx.savedstate.SavedStateRegistryOwner
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.manager.UpsellingConfigBlock
import com.meltarix.portal.navigationDrawer.repo.NavigationDrawerRepo
import com.meltarix.portal.service.PersistentCommandEnqueuer
import com.meltarix.portal.ui.maillist.viewmodel.ObserverProvider
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * Builds the [NavigationDrawerClassicViewModel] with the fragment's saved state (account and
 * folder ids) and the injected stores.
 */
class NavigationDrawerClassicViewModelFactory(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var smartInboxPermissionStore: SmartInboxPermissionStore

    @Inject
    lateinit var navigationDrawerRepo: NavigationDrawerRepo

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    lateinit var upSellingConfigBlock: UpsellingConfigBlock

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var commandEnquirer: PersistentCommandEnqueuer

    init {
        // Fills every lateinit field above before create can run; reading one of them earlier
        // would throw an uninitialized-property error.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    /**
     * Builds a new model only when the owner's store has none cached for the key. Background work
     * goes to Dispatchers.IO, and settings go to the context's default SharedPreferences.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // The cast to T is unchecked because the built type is fixed, so callers must ask for
        // NavigationDrawerClassicViewModel.
        @Suppress("UNCHECKED_CAST")
        return NavigationDrawerClassicViewModel(
            savedStateBundle = handle,
            observerProvider = ObserverProvider(context = context),
            smartInboxPermissionStore = smartInboxPermissionStore,
            backgroundDispatcher = Dispatchers.IO,
            navigationDrawerRepo = navigationDrawerRepo,
            featureManager = featureManager,
            upSellingConfigBlock = upSellingConfigBlock,
            accountPreferences = preferences,
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context),
            commandEnquirer = commandEnquirer
        ) as T
    }
}
