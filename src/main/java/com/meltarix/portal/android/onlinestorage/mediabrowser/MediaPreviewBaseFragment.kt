/*
 * Base for the media browser's pages. The companion's arguments() packs the resource, miniature
 * size and account, and the getters read them back from the fragment's arguments on every access.
 * While the page is started it is registered on the default EventBus. Each
 * PreviewFragmentSelectedEvent is compared by resource id to call onSelected or onDeselected.
 * Subclasses reach the hosting activity's toolbar through toolbarActions.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A page of the media browser: one photo or video. It learns from [PreviewFragmentSelectedEvent]
 * when it becomes the current page, and a tap shows or hides the browser's toolbar.
 */
abstract class MediaPreviewBaseFragment : Fragment() {

    @Inject
    lateinit var tracker: Tracker

    /**
     * Throws when the fragment has no arguments; the !! fails at once if ARG_RESOURCE is absent
     * rather than later in a subclass.
     */
    protected val resource: Resource
        get() = requireArguments().getParcelable(ARG_RESOURCE)!!

    /**
     * Reads 0 when ARG_MINIATURE_SIZE is absent, since Bundle.getInt defaults to 0.
     */
    protected val miniatureSize: Int
        get() = requireArguments().getInt(ARG_MINIATURE_SIZE)

    protected val accountId: AccountId
        get() = requireArguments().getParcelable(ARG_ACCOUNT_ID)!!

    /**
     * Null when the hosting activity does not implement ToolbarActions, so callers must use a safe
     * call.
     */
    protected val toolbarActions: ToolbarActions?
        get() = activity as? ToolbarActions

    override fun onStart() {
        super.onStart()
        // The subscriber is sticky, so registering here delivers the latest selection event at
        // once, and a page that starts after the selection still learns whether it is current.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: PreviewFragmentSelectedEvent) {
        // Every started page receives every event; e.g. with pages A, B and C and B selected, B
        // gets onSelected while A and C get onDeselected.
        if (event.resource.resourceId == resource.resourceId) onSelected() else onDeselected()
    }

    /** This page became the current one. */
    protected open fun onSelected() {}

    /** Another page became the current one. */
    protected open fun onDeselected() {}

    /**
     * What a preview page can do with the browser's toolbar.
     */
    interface ToolbarActions {
        fun toggleToolbar()

        fun setToolbarVisibility(visibility: Int)

        fun invalidateMenu()
    }

    companion object {
        const val ARG_RESOURCE = "ARG_RESOURCE"
        const val ARG_MINIATURE_SIZE = "ARG_MINIATURE_SIZE"
        const val ARG_ACCOUNT_ID = "ARG_ACCOUNT_ID"

        /**
         * Subclasses' newInstance uses this so each page stores its values under the same keys the
         * getters read.
         */
        fun arguments(resource: Resource, miniatureSize: Int, accountId: AccountId) = Bundle().apply {
            putParcelable(ARG_RESOURCE, resource)
            putInt(ARG_MINIATURE_SIZE, miniatureSize)
            putParcelable(ARG_ACCOUNT_ID, accountId)
        }
    }
}
