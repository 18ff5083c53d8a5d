package verticalVideo

import androidx.lifecycle.MutableLiveData
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.xml.Node

/**
 * One page of the vertical video feed: its Item element, the media item it names, and the
 * playback position and duration of its video in milliseconds.
 */
class VerticalVideoPageModel(val node: Node) {
    val mediaItem = MediaItem(node)
    val videoUrl: String? = mediaItem.url
    val progressMilis = MutableLiveData(0)
    val durationMilis = MutableLiveData(0)
}
