/*
 * A photo page. onCreate injects its fields through the application component, the view comes from
 * cloud_fragment_image_preview, and onViewCreated wires the taps and loads the photo with Glide. A
 * tap on the photo toggles the toolbar, and the info button opens MediaDetailActivity for a
 * result. newInstance packs the arguments the base class reads back.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.mediabrowser.MediaBrowserActivity
import com.meltarix.portal.android.onlinestorage.mediabrowser.MediaPreviewBaseFragment
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.MediaDetailActivity
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ThumbnailUtils

/**
 * A photo page of the media browser: the photo in the largest size its preview offers; a tap shows
 * or hides the toolbar.
 */
class ImagePreviewFragment : MediaPreviewBaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before the base class registers for events in onStart, so the tracker
        // is set before any event arrives.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.cloud_fragment_image_preview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageView: ImageView = view.findViewById(R.id.ivPreview)
        // When toolbarActions is null the tap does nothing.
        imageView.setOnClickListener { toolbarActions?.toggleToolbar() }
        view.findViewById<View>(R.id.btn_info).setOnClickListener {
            // The detail screen is started from the activity, so its result goes to the activity
            // under MediaBrowserActivity.RESOURCE_CHANGED_CODE; resource is read from the
            // arguments at the time of the click.
            MediaDetailActivity.startForResult(requireActivity(), resource, MediaBrowserActivity.RESOURCE_CHANGED_CODE)
        }
        // Asks for the thumbnail at ThumbnailUtils.MAX_SIZE rather than miniatureSize, so the page
        // shows the largest preview.
        val url = ThumbnailUtils.buildThumbnailUrl(resource, ThumbnailUtils.MAX_SIZE)
        // Glide.with(this) ties the load to this fragment's lifecycle. The gray shape shows until
        // the photo arrives, and fitCenter scales the whole photo to fit inside the view.
        Glide.with(this)
            .load(url)
            .placeholder(R.drawable.cloud_shape_timeline_gray_background)
            .fitCenter()
            .into(imageView)
    }

    /**
     * The media browser, which lets pages turn swiping to the next page off while they are zoomed.
     */
    interface ViewPagerSwipeEnabler {
        fun enableSwipe()

        fun disableSwipe()
    }

    companion object {
        @JvmStatic
        fun newInstance(resource: Resource, miniatureSize: Int, accountId: AccountId) = ImagePreviewFragment().apply {
            arguments = MediaPreviewBaseFragment.arguments(resource, miniatureSize, accountId)
        }
    }
}
