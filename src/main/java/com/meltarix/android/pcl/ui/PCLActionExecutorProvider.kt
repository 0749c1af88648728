/*
 * Hands out the executor that PCLActionDelegate uses for actions and tracking.
 */
package com.meltarix.android.pcl.ui

/**
 * Implemented by the activity or fragment that hosts message views.
 */
interface PCLActionExecutorProvider {

    fun getPCLActionExecutor(): PCLActionExecutor
}
