/*
 * Shows one promotional message either as a big teaser fragment or inside a supplied item view,
 * depending on the message type. displayPcl first points the action executor at the message and at
 * the host's current account. It then wraps the executor with the provider in a PCLActionDelegate
 * and, if asked, marks the message shown. Only after that does it pick the display path. The
 * delegate is used only by the inline path.
 */
package com.meltarix.portal.android.onlinestorage.advertising.pcl

import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentManager
import com.meltarix.android.pcl.model.PCLMessage
import com.meltarix.android.pcl.persistance.PCLProvider
import com.meltarix.android.pcl.ui.PCLActionDelegate
import com.meltarix.android.pcl.ui.PCLBigTeaserFragment
import com.meltarix.android.pcl.ui.PCLItemView
import com.meltarix.android.pcl.ui.UriBuilderWrapper
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi
import com.meltarix.portal.android.onlinestorage.module.R

class PclDisplayer(
    private val pclProvider: PCLProvider,
    private val hostApi: HostApi,
) {
    /**
     * The flag controls only whether setShown is called. Messages of an unhandled type are still
     * marked shown when the flag is true, even though nothing is displayed.
     */
    fun displayPcl(
        pclMessage: PCLMessage,
        onlineStoragePclActionExecutor: OnlineStoragePclActionExecutor,
        childFragmentManager: FragmentManager,
        pclItemView: PCLItemView,
        updateDisplayCount: Boolean,
        @ColorInt chromeTabColor: Int,
    ) {
        onlineStoragePclActionExecutor.setAssociatedPclMessage(pclMessage)
        // The account is read from hostApi on every call, so each message uses whichever account
        // is selected at that moment.
        onlineStoragePclActionExecutor.setupOttJump(
            hostApi.currentSelectedAccount,
            childFragmentManager,
            chromeTabColor,
        )
        val actionDelegate = PCLActionDelegate(
            pclProvider,
            onlineStoragePclActionExecutor,
            UriBuilderWrapper(),
        )

        updateDisplayCount(updateDisplayCount, actionDelegate, pclMessage)

        // 1 = big teaser, 3 = inline teaser
        when (pclMessage.type) {
            1 -> setBigPclMessage(pclMessage, childFragmentManager)
            3 -> setSmallPclMessage(
                pclMessage,
                actionDelegate,
                pclItemView,
            )

            else -> { /* NOOP */ }
        }
    }

    private fun updateDisplayCount(
        updateDisplayCount: Boolean,
        actionDelegate: PCLActionDelegate,
        pclMessage: PCLMessage,
    ) {
        if (updateDisplayCount) {
            actionDelegate.setShown(pclMessage)
        }
    }

    private fun setBigPclMessage(
        pclMessage: PCLMessage,
        childFragmentManager: FragmentManager,
    ) {
        // The tag lookup stops a second big teaser from being added while one is already
        // registered under the same tag, for example when displayPcl runs again for the same
        // screen. The lookup and show calls must use identical tag strings.
        if (childFragmentManager.findFragmentByTag("PCLBigTeaserFragment") == null) {
            // The database name comes from PclSetup, which gives the same name to the PCL
            // configuration, so the fragment and the configuration share one database.
            val fragment = PCLBigTeaserFragment.newInstance(
                pclMessage,
                PclSetup.PCL_DB_NAME,
                R.drawable.cloud_default_bg_teaser_big,
                android.R.color.black,
                android.R.color.white,
                android.R.color.black,
            )
            fragment.show(childFragmentManager, "PCLBigTeaserFragment")
        }
    }

    private fun setSmallPclMessage(
        pclMessage: PCLMessage,
        actionDelegate: PCLActionDelegate,
        pclItemView: PCLItemView,
    ) {
        pclItemView.setPCLMessage(actionDelegate, pclMessage)
    }
}
