/*
 * Lets the module integrator ask whether an incoming intent belongs to the cloud module.
 */
package com.meltarix.portal.android.onlinestorage.modules

import android.content.Intent

import com.meltarix.portal.android.lib.moduleintegrator.module.IntentResolver
import com.meltarix.portal.android.onlinestorage.fragment.navigation.SmartDriveFragment

import javax.inject.Inject

/**
 * The cloud module takes the intents that switch to its tab (for example from a share
 * notification).
 */
class OnlineStorageIntentResolver @Inject constructor() : IntentResolver {

    /**
     * Only the action is compared; extras and data are ignored. A null action yields false.
     */
    override fun canHandleIntent(intent: Intent): Boolean =
        SmartDriveFragment.SWITCH_TO_ONLINE_STORAGE_TAB == intent.action
}
