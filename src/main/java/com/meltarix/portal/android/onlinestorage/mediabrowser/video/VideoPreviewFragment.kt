/*
 * Shows one video of the media browser as a page with its thumbnail, an info button and a play
 * button. Pressing play fetches the current download url in the background, then places a
 * VideoPlayerFragment in the page's player container under a fixed tag. Leaving the page removes
 * that player again. The resource and account come from the arguments built by
 * MediaPreviewBaseFragment. The pending url request is disposed whenever a new one starts or the
 * view goes away.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.mediabrowser.DownloadUrlRepository
import com.meltarix.portal.android.onlinestorage.mediabrowser.MediaBrowserActivity
import com.meltarix.portal.android.onlinestorage.mediabrowser.MediaPreviewBaseFragment
import com.meltarix.portal.android.onlinestorage.mediabrowser.mediadetail.MediaDetailActivity
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ThumbnailUtils
import com.meltarix.portal.android.onlinestorage.utils.ExceptionHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * A video page of the media browser: the video's preview with a play button; playing streams the
 * video from its current download address in the [VideoPlayerFragment] over the page.
 */
class VideoPreviewFragment : MediaPreviewBaseFragment() {

    @Inject
    lateinit var downloadUrlRepository: DownloadUrlRepository

    @Inject
    lateinit var accountManager: OnlineStorageAccountManager

    @Inject
    lateinit var exceptionHelper: ExceptionHelper

    private var urlRequest: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.cloud_fragment_video_preview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val preview: ImageView = view.findViewById(R.id.ivPreview)
        // A tap on the picture shows or hides the browser's toolbar, when the page has toolbar
        // actions.
        preview.setOnClickListener { toolbarActions?.toggleToolbar() }
        view.findViewById<View>(R.id.btn_info).setOnClickListener {
            // The details screen is started for a result under the browser's resource-changed
            // request code.
            MediaDetailActivity.startForResult(requireActivity(), resource, MediaBrowserActivity.RESOURCE_CHANGED_CODE)
        }
        // The thumbnail is requested at ThumbnailUtils.MAX_SIZE and fitted inside the view without
        // cropping.
        Glide.with(this).load(ThumbnailUtils.buildThumbnailUrl(resource, ThumbnailUtils.MAX_SIZE)).fitCenter().into(preview)
        view.findViewById<View>(R.id.btn_play).setOnClickListener { play() }
    }

    override fun onDeselected() {
        // The player is found by its tag; when none was added, nothing happens. Removing the child
        // fragment runs its onStop and onDestroyView, which pause and release playback. Allowing
        // state loss lets this run even after the state was saved.
        childFragmentManager.findFragmentByTag(PLAYER_TAG)?.let {
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        // Disposing here drops a url that arrives after the view is gone, so no player is added to
        // a container that no longer exists.
        urlRequest?.dispose()
        super.onDestroyView()
    }

    private fun play() {
        // A second tap cancels the first request, so only the newest url reaches the player
        // container.
        urlRequest?.dispose()
        // The url is fetched on the io scheduler because the callable blocks until getDownloadUrl
        // returns. The fragment transaction then runs on the main thread.
        urlRequest = Single.fromCallable { downloadUrlRepository.getDownloadUrl(accountId, resource) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ url ->
                if (isAdded) {
                    // replace swaps out any earlier player in the container, and the tag is what
                    // onDeselected looks for.
                    childFragmentManager.beginTransaction()
                        .replace(R.id.player_container, VideoPlayerFragment.newInstance(url), PLAYER_TAG)
                        .commitAllowingStateLoss()
                }
            }, { error ->
                if (isAdded) {
                    // Errors go to the shared handler only while the fragment is attached, since
                    // the handler needs the activity and the view.
                    exceptionHelper.handleException(requireActivity(), requireView(), error, childFragmentManager)
                }
            })
    }

    companion object {
        private const val PLAYER_TAG = "VideoPlayerFragment"

        @JvmStatic
        fun newInstance(resource: Resource, miniatureSize: Int, accountId: AccountId) = VideoPreviewFragment().apply {
            arguments = MediaPreviewBaseFragment.arguments(resource, miniatureSize, accountId)
        }
    }
}
