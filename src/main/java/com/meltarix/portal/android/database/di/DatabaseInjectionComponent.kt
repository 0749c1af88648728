/*
 * Declares the Dagger component built from DatabaseInjectionModule, which adds the app's
 * DatabaseModuleAdapter to what DatabaseComponent exposes.
 */
package com.meltarix.portal.android.database.di

import com.meltarix.portal.android.database.DatabaseComponent
import com.meltarix.portal.android.database.DatabaseModuleAdapter
import dagger.Component

/**
 * The content-provider backed database graph: its DAOs and the app's adapter.
 */
@Component(modules = [DatabaseInjectionModule::class])
interface DatabaseInjectionComponent : DatabaseComponent {
    fun getDatabaseModuleAdapter(): DatabaseModuleAdapter
}
