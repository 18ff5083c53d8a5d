/*
 * Abstract page of the vertical pager: onCreateView fills in the title, wires its tap to the
 * item's social link and hands the background frame to the subclass for its player, then
 * onViewCreated starts watching the shared selected index to play or stop.
 */
package verticalVideo.pageTypes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.belravel.nfl.steelers.R
import verticalVideo.VerticalVideoPageModel

/**
 * One page of the vertical video pager: the page's title over a background that a subclass fills
 * with its player. The video plays while this page is the selected one.
 */
abstract class VideoPageFragment(
    val page: VerticalVideoPageModel,
    private val selectedPage: MutableLiveData<Int>,
    val openUrl: (String) -> Unit
) : Fragment() {

    lateinit var rootView: ViewGroup
    var videoIsPrepared = false
    private val playing = MutableLiveData<Boolean>()

    fun isPlaying(): MutableLiveData<Boolean> = playing

    abstract fun setBackgroundView(container: ViewGroup)
    abstract fun setupVideo()
    abstract fun setVideoUrl(url: String)
    abstract fun stopPlayback()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.vertical_video_page, container, false)
        view.findViewById<TextView>(R.id.vertical_video_title).text = page.mediaItem.title
        view.findViewById<TextView>(R.id.vertical_video_title).setOnClickListener {
            // A page whose media item has no social URL ignores the tap.
            page.mediaItem.socialUrl?.let(openUrl)
        }
        setBackgroundView(view.findViewById<FrameLayout>(R.id.vertical_video_background))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle, so it ends when the view is destroyed. Example:
        // after a swipe to page 2 the fragment with ARG_INDEX 2 sets playing to true and every
        // other observing page calls stopPlayback; a fragment with no arguments never matches and
        // always stops.
        selectedPage.observe(viewLifecycleOwner) { index ->
            if (index == arguments?.getInt(ARG_INDEX)) isPlaying().value = true else stopPlayback()
        }
    }

    companion object {
        const val ARG_INDEX = "page index"
    }
}
