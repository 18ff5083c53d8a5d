package verticalVideo

import android.text.TextUtils
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.belravel.common.android.ui.show
import com.belravel.nfl.steelers.R

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import verticalVideo.pageTypes.VideoPageFragment

open class ExoplayerFragment(
    page: VerticalVideoPageModel,
    pageIndex: MutableLiveData<Int>,
    openUrl: (String) -> Unit
): VideoPageFragment(page, pageIndex, openUrl) {

    override fun setBackgroundView(container: ViewGroup) {
        layoutInflater.inflate(R.layout.vertical_video_exoplayer_fragment, container, true)

        // Must be set before setupVideo, whose first use of the lazy videoView looks the view up
        // in rootView.
        rootView = container

        // isPlaying has no default value, so it is set manually before the video is set up
        isPlaying().value = false

        setupVideo()

        // set isPlaying listener: only play once the video is prepared
        isPlaying().observe(viewLifecycleOwner) {
            // A play request before READY is reverted to false, which re-enters this observer and
            // keeps the player paused until the READY listener requests play again.
            if (it && videoIsPrepared) {
                exoPlayer.playWhenReady = true

            } else if (it) {
                // not prepared yet, so it cannot play
                isPlaying().value = false

            } else {
                // pause
                exoPlayer.playWhenReady = false
            }
        }
    }

    protected val videoView: PlayerView by lazy {
        rootView.findViewById<PlayerView>(R.id.videoView).apply {
            player = this@ExoplayerFragment.exoPlayer
            controllerHideOnTouch = true
            controllerAutoShow = false
            useController = false

            hideController()
        }
    }

    internal val exoPlayer : ExoPlayer by lazy {
        val factory = DefaultDataSourceFactory(requireContext(), DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true))

        ExoPlayer.Builder(requireContext())
            .setMediaSourceFactory(DefaultMediaSourceFactory(factory))
            .build().also {
                it.playWhenReady = false
            }
    }

    override fun stopPlayback() {
        // postValue lets this run off the main thread. The state updates later, while the line
        // below stops the player at once.
        isPlaying().postValue(false) // reset the playing state
        exoPlayer.playWhenReady = false // actually stop the video
    }

    override fun onDetach() {
        super.onDetach()
        stopPlayback()
    }

    override fun onStop() {
        super.onStop()
        stopPlayback()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        exoPlayer.release()
    }

    /**
     * Returns the media duration in ms as an Int, or -1 for a live stream.
     */
    private fun currentVideoPosition() = if(exoPlayer.isCurrentWindowLive) -1 else exoPlayer.duration.toInt()

    /*
        Seeks to the saved playback position and sets the video back to 0s
        as soon as the progress is reset to 0
     */
    override fun setupVideo() {
        videoView.show()
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_READY) {
                    // Marks the video prepared, publishes its duration and, on the first READY
                    // only, starts playback through isPlaying. A later READY (after a seek or a
                    // rebuffer) leaves a paused page paused.
                    val firstReady = !videoIsPrepared
                    videoIsPrepared = true
                    page.durationMilis.value = currentVideoPosition()
                    if (firstReady) isPlaying().value = true
                }
            }
        })

        // With a null or empty URL no media is set, so READY never fires and the video stays
        // paused.
        page.videoUrl?.takeIf { it.isNotEmpty() }?.run {
            setVideoUrl(this)
        }

        // Restores a nonzero saved position. Later, a progress reset to 0 on media longer than
        // 1000 ms seeks back to the start.
        if (page.progressMilis.value != 0) {
            val savedPlaybackPosition = page.progressMilis.value!!.toLong()
            exoPlayer.seekTo(savedPlaybackPosition)
        }

        // observe current progress
        page.progressMilis.observe(this@ExoplayerFragment) { progress ->
            if(currentVideoPosition() > 1000 && progress == 0) exoPlayer.seekTo(0L)
        }
    }

    override fun setVideoUrl(url: String) {
        // The header request runs on IO, and the player is touched only back on Main, while the
        // view is there. A failed request (no network, host unreachable) leaves the video unset.
        GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> }) {
            // Content-Type is probed on the node's ContentUrl when non-empty, else on the media
            // item URL, while the player is given url.
            val newUrl = if(!TextUtils.isEmpty(page.node.getTextForChild("ContentUrl"))) page.node.getTextForChild("ContentUrl")!! else page.mediaItem.url!!

            // get mime type
            val conn = URL(newUrl).openConnection() as HttpURLConnection
            with(conn) {
                requestMethod = "GET"
                instanceFollowRedirects = true
                connect()
            }

            // Without a Content-Type header no media is set and the video never becomes ready.
            // The media is set keeping the position that setupVideo restored.
            if (conn.headerFields.containsKey("Content-Type")) {
                val mimeType = conn.getHeaderField("Content-Type")
                launch(Dispatchers.Main) {
                    if (view == null) return@launch
                    exoPlayer.setMediaItem(MediaItem.Builder().setUri(url).setMimeType(mimeType).build(), false)
                    exoPlayer.prepare()
                }
            }
            conn.disconnect()
        }
    }
}
