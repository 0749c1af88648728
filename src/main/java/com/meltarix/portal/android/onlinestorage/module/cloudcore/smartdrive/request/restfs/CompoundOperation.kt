/*
 * Describes an operation that drives several requests itself. It names its account and says
 * whether it needs the network. performRequest then runs its requests through the given
 * communicator and fails with SmartDriveException.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveCommunicator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException

/**
 * An operation made of several requests that runs them itself through the communicator.
 */
interface CompoundOperation {
    val accountId: AccountId

    fun requiresNetwork(): Boolean

    @Throws(SmartDriveException::class)
    fun performRequest(smartDriveCommunicator: SmartDriveCommunicator)
}
