/*
 * PCLActionDelegate calls it after every close and every action, unknown ones included.
 */
package com.meltarix.android.pcl.ui

/**
 * Told when a shown message was closed or acted on, so its view can go.
 */
fun interface PCLActionCallback {

    fun onPCLClosed()
}
