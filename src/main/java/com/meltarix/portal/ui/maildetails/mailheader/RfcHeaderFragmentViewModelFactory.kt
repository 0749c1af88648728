/*
 * Builds RfcHeaderFragmentViewModel for ViewModelProvider, passing in the executor and commands
 * provider it was given.
 */
package com.meltarix.portal.ui.maildetails.mailheader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meltarix.portal.android.lib.commands.RxCommandExecutor
import com.meltarix.portal.core.controller.rest.CommandsProvider

class RfcHeaderFragmentViewModelFactory(
        private val rxCommandExecutor: RxCommandExecutor,
        private val commandsProvider: CommandsProvider) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class is rejected, so the unchecked cast below only runs when T can
        // hold this view model.
        if (!modelClass.isAssignableFrom(RfcHeaderFragmentViewModel::class.java)) {
            throw IllegalArgumentException("Only RfcHeaderFragmentViewModel can be created by this factory")
        }

        return RfcHeaderFragmentViewModel(rxCommandExecutor, commandsProvider) as T
    }
}
