/*
 * Drives a VideoView. play sets the stream and, once it is prepared, seeks to the requested
 * position and starts; position, pause and release act on the view directly.
 */
package com.meltarix.portal.android.onlinestorage.mediabrowser.video

import android.net.Uri
import android.widget.VideoView

/**
 * The video player of the media browser: starts a stream at a position, pauses, tells where it is
 * and lets go of the stream. The app is built without ExoPlayer, so this plays with the platform's
 * [VideoView].
 */
class ExoPlayerWrapper(private val videoView: VideoView) {

    val position: Int
        get() = videoView.currentPosition

    fun play(uri: Uri, positionMillis: Int) {
        videoView.setVideoURI(uri)
        videoView.setOnPreparedListener {
            // Seeking waits for preparation; a position of 0 or less simply starts from the
            // beginning.
            if (positionMillis > 0) videoView.seekTo(positionMillis)
            videoView.start()
        }
    }

    fun pause() {
        // The pause is skipped when nothing is playing, for example before preparation has
        // finished.
        if (videoView.isPlaying) videoView.pause()
    }

    fun release() {
        videoView.stopPlayback()
    }
}
