/*
 * Reports whether the host activity currently shows SmartDriveFragment as its main fragment,
 * whether the caller holds a plain Activity or a HostActivityApi. A null activity, or one that is
 * not a host, gives false.
 */
package com.meltarix.portal.android.onlinestorage.utils

import android.app.Activity
import com.meltarix.portal.android.lib.moduleintegrator.host.HostActivityApi
import com.meltarix.portal.android.onlinestorage.fragment.navigation.SmartDriveFragment

class HostHelper {
    companion object {
        @JvmStatic
        fun isCloudTabSelected(hostActivity: Activity?): Boolean {
            return hostActivity is HostActivityApi && hostActivity.currentMainFragment is SmartDriveFragment
        }

        @JvmStatic
        fun isCloudTabSelected(hostActivityApi: HostActivityApi?): Boolean {
            return hostActivityApi != null && hostActivityApi.currentMainFragment is SmartDriveFragment
        }
    }
}
