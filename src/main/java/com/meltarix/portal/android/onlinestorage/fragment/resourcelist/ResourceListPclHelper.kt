/*
 * Fetches, on the calling thread, the advertising message that CloudPclProvider picks with the
 * given display filter validator. runBlocking bridges the suspend call for callers outside
 * coroutines, and it throws InterruptedException if the waiting thread is interrupted.
 */
package com.meltarix.portal.android.onlinestorage.fragment.resourcelist

import com.meltarix.android.pcl.model.PCLMessage
import com.meltarix.android.pcl.validation.DisplayFilterValidator
import com.meltarix.portal.android.lib.util.Optional
import com.meltarix.portal.android.onlinestorage.advertising.pcl.CloudPclProvider
import com.meltarix.portal.pcl.PCLDisplayFilter

import kotlinx.coroutines.runBlocking

class ResourceListPclHelper(
    private var pclProvider: CloudPclProvider
) {
    @Throws(InterruptedException::class)
    fun getMessageToDisplay(customValidator: DisplayFilterValidator<PCLDisplayFilter>): Optional<PCLMessage> {
        return runBlocking { pclProvider.getMessageToDisplay(customValidator) }
    }
}
