/*
 * PCLActionDelegate drives it: pclShown after a show is recorded, executeAction then actionClicked
 * for a real action, and pclClosed for a close, an empty action or the close scheme.
 */
package com.meltarix.android.pcl.ui

import android.net.Uri

import com.meltarix.android.pcl.model.PCLMessage

/**
 * The app's side of a message: it carries out the actions and tracks what happened.
 */
interface PCLActionExecutor {

    /**
     * Carries out an action of a message.
     *
     * @return true when the action was known and carried out
     */
    fun executeAction(actionUri: Uri): Boolean

    fun pclClosed(pclMessage: PCLMessage)

    fun actionClicked(pclMessage: PCLMessage)

    fun pclShown(pclMessage: PCLMessage)
}
