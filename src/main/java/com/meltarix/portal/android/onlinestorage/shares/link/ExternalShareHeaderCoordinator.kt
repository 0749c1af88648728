/*
 * Coordinates a lockable bottom sheet that holds the resource list with a swipe-to-refresh view
 * and the share details panel. setHeaderEnabled sets the sheet's swipe lock and state, then
 * decides whether pull-to-refresh may run. enablePullToRefresh keeps the selection coordinator's
 * flag and the view's enabled state in step. initPeekHeight records the root height on the root's
 * next layout and then sets the peek height from it.
 */
package com.meltarix.portal.android.onlinestorage.shares.link

import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.meltarix.portal.android.onlinestorage.adapter.selection.SelectionSwipeRefreshCoordinator
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource

class ExternalShareHeaderCoordinator(
    private val swipeRefreshView: SwipeRefreshLayout,
    private val listContainerBehavior: LockableBottomSheetBehavior<View>,
    private val selectionSwipeRefreshCoordinator: SelectionSwipeRefreshCoordinator<Resource>,
    private val containerShareDetails: View
) {
    private var rootHeight: Int = 0

    fun setHeaderEnabled(enabled: Boolean, isExpanded: Boolean) {
        listContainerBehavior.setSwipeEnabled(enabled)
        // An isExpanded of true maps to STATE_COLLAPSED, and false maps to STATE_EXPANDED.
        listContainerBehavior.state =
                if (isExpanded) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
        // With the header enabled, refresh is allowed only when isExpanded is true. With it
        // disabled, refresh is always allowed.
        if (enabled) {
            enablePullToRefresh(isExpanded)
        } else {
            enablePullToRefresh(true)
        }
    }

    fun enablePullToRefresh(canPullToRefresh: Boolean) {
        selectionSwipeRefreshCoordinator.canEnableSwipeToRefresh = canPullToRefresh
        swipeRefreshView.isEnabled = canPullToRefresh
    }

    fun initPeekHeight(fragmentRoot: View) {
        fragmentRoot.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself on its first call, so the height is measured once
                // and later layout changes leave rootHeight as it is.
                view.removeOnLayoutChangeListener(this)
                rootHeight = fragmentRoot.height
                setCorrectPeekHeight()
            }
        })
    }

    fun setCorrectPeekHeight() {
        // The peek is the root height minus the details panel, for example 1800 px minus 600 px
        // gives 1200. Before the first recorded layout, rootHeight is 0.
        listContainerBehavior.setPeekHeight(rootHeight - containerShareDetails.height)
    }
}
