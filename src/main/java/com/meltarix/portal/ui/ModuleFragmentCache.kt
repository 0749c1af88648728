/*
 * Keeps one module fragment API per bottom navigation position in a plain map held by a ViewModel.
 * Entries survive activity recreation but are lost when the ViewModel is cleared.
 */
package com.meltarix.portal.ui

import androidx.lifecycle.ViewModel
import com.meltarix.portal.android.lib.moduleintegrator.module.ModuleFragmentApi

/**
 * Remembers the main fragment of each bottom navigation tab by its position; being a ViewModel it
 * outlives the recreation of the host activity.
 */
class ModuleFragmentCache : ViewModel() {

    private val fragmentApis = mutableMapOf<Int, ModuleFragmentApi>()

    fun addFragmentApi(position: Int, moduleFragmentApi: ModuleFragmentApi) {
        // A second add for the same position replaces the first.
        fragmentApis[position] = moduleFragmentApi
    }

    /** Null for a tab whose fragment was not created yet. */
    fun getModuleApi(position: Int): ModuleFragmentApi? = fragmentApis[position]
}
