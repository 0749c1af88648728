/*
 * Supplies ViewModelProvider with a PermissionPlayOutLogicViewModel built from the eight
 * dependencies this factory holds. Any other requested class is rejected with an exception.
 */
package com.meltarix.portal.ui.permissionPlayOut

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.appmon.MailAppMonProxy
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.helper.ConnectivityManagerWrapper
import com.meltarix.portal.trackingcrashes.CrashManager
import com.meltarix.portal.util.TimeTracker

class PermissionPlayOutLogicViewModelFactory(
    private val preferences: Preferences,
    private val permissionPlayOutHelper: PermissionPlayOutHelper,
    private val tracker: Tracker,
    private val connectivityManagerWrapper: ConnectivityManagerWrapper,
    private val timeTracker: TimeTracker,
    private val appMonProxy: MailAppMonProxy,
    private val featureManager: FeatureManager,
    private val crashManager: CrashManager
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts the view model's own class or any of its supertypes. Every
        // other class falls through to the throw.
        if (modelClass.isAssignableFrom(PermissionPlayOutLogicViewModel::class.java)) {
            // The arguments are positional, so their order (tracker before
            // permissionPlayOutHelper) must match the view model constructor, not the order of
            // this factory's fields.
            @Suppress("UNCHECKED_CAST")
            return PermissionPlayOutLogicViewModel(
                preferences,
                tracker,
                permissionPlayOutHelper,
                connectivityManagerWrapper,
                timeTracker,
                appMonProxy,
                featureManager,
                crashManager) as T
        }
        throw IllegalArgumentException("Only PermissionPlayOutViewModelFactory can be created by this factory")
    }
}
