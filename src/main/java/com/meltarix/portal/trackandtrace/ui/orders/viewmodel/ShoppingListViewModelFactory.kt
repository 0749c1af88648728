/*
 * Builds the shopping-list view model for Android's ViewModelProvider. It passes on its injected
 * collaborators, plus a new MailDbShoppingItemsObserver for each view model and the IO dispatcher.
 * Set accountId before the provider calls create, because its value is read at that moment; if it
 * is never set, it is 0.
 */
package com.meltarix.portal.trackandtrace.ui.orders.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceRepo
import com.meltarix.portal.android.mail.tracking.MailModuleTracker
import com.meltarix.portal.oneinbox.FolderLastVisitDateUpdater
import com.meltarix.portal.pcl.MailPclMessageProvider
import com.meltarix.portal.trackandtrace.OrderConverter
import com.meltarix.portal.ui.maillist.viewmodel.MailDbShoppingItemsObserver

import kotlinx.coroutines.Dispatchers

class ShoppingListViewModelFactory(
        private val context: Context,
        private val trackAndTraceRepo: TrackAndTraceRepo,
        private val orderConverter: OrderConverter,
        private val tracker: MailModuleTracker,
        private val folderLastVisitDateUpdater: FolderLastVisitDateUpdater,
        private val mailPclMessageProvider: MailPclMessageProvider,
        private val preferences: Preferences) : ViewModelProvider.Factory {

    /**
     * Read on each create call, so changing it later does not affect view models already built.
     */
    var accountId: Long = 0

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts ShoppingListViewModel or any supertype of it, such as ViewModel itself; any
        // other class fails with IllegalArgumentException.
        require(modelClass.isAssignableFrom(ShoppingListViewModel::class.java)) {
            "Only MyOrdersViewModel can be created by this factory"
        }
        // The unchecked cast holds because the require above limits T to a supertype of
        // ShoppingListViewModel.
        @Suppress("UNCHECKED_CAST")
        return ShoppingListViewModel(
                trackAndTraceRepo,
                preferences,
                tracker,
                accountId,
                orderConverter,
                mailPclMessageProvider,
                MailDbShoppingItemsObserver(context),
                folderLastVisitDateUpdater,
                Dispatchers.IO) as T
    }
}
