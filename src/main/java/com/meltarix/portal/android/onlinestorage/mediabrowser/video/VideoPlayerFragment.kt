/*
 * Hosts the video player of a page. The url comes from the arguments, the VideoView gets the
 * platform's media controls, and ExoPlayerWrapper starts playback at the saved position. Playback
 * pauses when the fragment stops or the pager starts moving, the position is kept in the saved
 * state, and the player is released with the view. Pager events arrive only between onStart and
 * onStop, while the fragment is registered on the EventBus.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.video

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.VideoView
import androidx.fragment.app.Fragment
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import javax.inject.Inject
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Plays a video streamed from its address, with the platform's controls; playback pauses while the
 * browser's pages are swiped and remembers its position over recreation.
 */
class VideoPlayerFragment : Fragment() {

    @Inject
    lateinit var videoCacheProvider: VideoCacheProvider

    @Inject
    lateinit var okHttpClient: OkHttpClient

    private lateinit var player: ExoPlayerWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before onViewCreated, so the injected fields are set before the
        // view is built.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.cloud_fragment_video_player, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val videoView: VideoView = view.findViewById(R.id.video_view)
        videoView.setMediaController(MediaController(requireContext()).apply { setAnchorView(videoView) })
        player = ExoPlayerWrapper(videoView)
        // Without saved state playback starts at 0; after recreation it continues at the saved
        // millisecond position.
        player.play(Uri.parse(requireArguments().getString(ARG_URL)), savedInstanceState?.getInt(KEY_POSITION) ?: 0)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        player.pause()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The state can be saved before onViewCreated has set the player, and reading the lateinit
        // property then would throw.
        if (this::player.isInitialized) {
            outState.putInt(KEY_POSITION, player.position)
        }
    }

    override fun onDestroyView() {
        player.release()
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ViewPagerSwipeEvent) {
        // State 0 is the idle scroll state. Dragging or settling the pager pauses playback; coming
        // to rest does not resume it.
        if (event.state != 0) {
            player.pause()
        }
    }

    companion object {
        private const val ARG_URL = "ARG_URL"
        private const val KEY_POSITION = "KEY_POSITION"

        @JvmStatic
        fun newInstance(url: String) = VideoPlayerFragment().apply {
            // The url travels in the arguments, so a recreated fragment still finds it in
            // onViewCreated.
            arguments = Bundle().apply { putString(ARG_URL, url) }
        }
    }
}
