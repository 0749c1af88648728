/*
 * Binds DeveloperOptions, built with its no-argument constructor.
 */
package com.meltarix.portal.injection.modules

import com.meltarix.portal.developer.DeveloperOptions

import dagger.Module
import dagger.Provides

/**
 * Provides the developer options of the build.
 */
@Module
class DeveloperModule {

    /**
     * This method has no scope annotation, so each request builds a new DeveloperOptions.
     */
    @Provides
    fun provideDeveloperOptions(): DeveloperOptions = DeveloperOptions()
}
