/*
 * Creates AboutPreferencesViewModel for a ViewModelProvider. It reads the locale once from the
 * application configuration when the factory is built, so every model it creates shares that
 * locale and the given preferences.
 */
package com.meltarix.portal.ui.preferences.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.meltarix.portal.account.Preferences

import java.util.Locale

@Suppress("UNCHECKED_CAST")
class AboutPreferencesViewModelFactory(application: Application, private val preferences: Preferences) :
    ViewModelProvider.Factory {

    private val locale: Locale = application.resources.configuration.locale

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // A request for any other class throws IllegalArgumentException. Passing this check is
        // what makes the unchecked cast to T hold.
        if (modelClass.isAssignableFrom(AboutPreferencesViewModel::class.java)) {
            return AboutPreferencesViewModel(locale, preferences) as T
        }
        throw IllegalArgumentException("Only AboutPreferencesViewModel can be created by this factory")
    }
}
