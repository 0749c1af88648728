package com.meltarix.portal.helper.update

/**
 * Told when the state of a running in-app update changes.
 */
interface UpdateStatusListener {
    fun onStatusChanged(updateStatus: UpdateStatus)
}
