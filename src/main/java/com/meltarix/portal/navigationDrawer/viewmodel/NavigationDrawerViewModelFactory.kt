/*
 * Builds NavigationDrawerViewModel with a SavedStateHandle tied to the given owner and seeded from
 * defaultArgs. The other constructor arguments come from fields injected by the application
 * component. Injection happens in init, so every lateinit field is set before create can run.
 */
package com.meltarix.portal.navigationDrawer.viewmodel

import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.tracking.MailModuleTracker
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.helper.update.InAppUpdateHelper
import com.meltarix.portal.iap.IapWrapper
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.manager.PayMailManager
import com.meltarix.portal.manager.UpsellingConfigBlock

import kotlinx.coroutines.CoroutineDispatcher

import javax.inject.Inject

class NavigationDrawerViewModelFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    @Inject
    lateinit var payMailManager: PayMailManager

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var inAppUpdateHelper: InAppUpdateHelper

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    lateinit var trackerHelper: MailModuleTracker

    @Inject
    lateinit var iapWrapper: IapWrapper

    /**
     * Passed to the view model as the context that tracking calls run on.
     */
    @Inject
    lateinit var backgroundDispatcher: CoroutineDispatcher

    @Inject
    lateinit var upSellingConfigBlock: UpsellingConfigBlock

    /**
     * Ignores key and modelClass and always builds a NavigationDrawerViewModel, so the unchecked
     * cast holds only when that class is requested. The dispatcher fits the view model's
     * CoroutineContext parameter because a dispatcher is a coroutine context.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {

        @Suppress("UNCHECKED_CAST")
        return NavigationDrawerViewModel(handle, payMailManager, preferences, inAppUpdateHelper, featureManager, trackerHelper, iapWrapper, backgroundDispatcher) as T
    }

    /**
     * Runs after the constructor arguments have reached the superclass; create needs the fields
     * filled here, since reading an unset lateinit field throws.
     */
    init {
        val applicationComponent = ComponentProvider.getApplicationComponent()
        applicationComponent.inject(this)
    }
}
