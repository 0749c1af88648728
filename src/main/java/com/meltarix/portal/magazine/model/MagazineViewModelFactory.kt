/*
 * Lets a ViewModelProvider build MagazineViewModel with the access token provider, which the
 * factory obtains by injecting itself through the application component when it is constructed.
 */
package com.meltarix.portal.magazine.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meltarix.portal.injection.ComponentProvider
import javax.inject.Inject

/**
 * Builds the [MagazineViewModel] with the injected access token provider.
 */
class MagazineViewModelFactory : ViewModelProvider.Factory {

    @Inject
    lateinit var magazineAccessTokenProvider: MagazineAccessTokenProvider

    /**
     * Injection runs in init, so the field is set before create can ever be called.
     */
    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts ViewModel itself or any supertype of MagazineViewModel as
        // modelClass; every other class throws.
        if (modelClass.isAssignableFrom(MagazineViewModel::class.java)) {
            return MagazineViewModel(magazineAccessTokenProvider) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
