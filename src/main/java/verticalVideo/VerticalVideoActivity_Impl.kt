/*
 * Builds a vertical pager, fetches the feed off the main thread and then installs an adapter whose
 * page fragments all share the selectedPage LiveData. The pager's page-change callback writes the
 * selected position into it, and each fragment watches it to decide whether to play. Subclasses
 * choose the page fragment type by overriding createNewVideoPageFragment.
 */
package verticalVideo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.belravel.common.android.activity.YinzActivity
import com.belravel.common.android.xml.NodeFactory
import com.belravel.nba.mobile.util.config.Config
import com.belravel.nfl.steelers.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import verticalVideo.pageTypes.VideoPageFragment

/**
 * The vertical video screen: loads the vertical video feed (base URL +
 * LOADING_PATH_VERTICAL_VIDEO, one Item element a page) and pages through it vertically; the
 * selected page plays.
 */
open class VerticalVideoActivity_Impl : YinzActivity() {

    /**
     * Starts at 0, so the first page counts as selected before any swipe.
     */
    private val selectedPage = MutableLiveData(0)

    open fun createNewVideoPageFragment(
        page: VerticalVideoPageModel,
        selectedPageData: MutableLiveData<Int>,
        openCallback: (String) -> Unit
    ): VideoPageFragment {
        return ExoplayerFragment(page, selectedPageData, openCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vertical_video_activity)
        val pager = findViewById<ViewPager2>(R.id.vertical_video_pager)
        pager.orientation = ViewPager2.ORIENTATION_VERTICAL
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectedPage.value = position
            }
        })
        val url = Config.getBaseUrl() + getString(R.string.LOADING_PATH_VERTICAL_VIDEO)
        GlobalScope.launch(Dispatchers.IO) {
            val root = NodeFactory.nodeFromUrl(url)
            // A null root gives an empty list and so a pager with no pages instead of a crash.
            val pages = root?.getChildrenWithName("Item")?.map { VerticalVideoPageModel(it) } ?: emptyList()
            withContext(Dispatchers.Main) {
                // The feed can arrive after the screen has closed; the check keeps an adapter from
                // being attached to a destroyed activity.
                if (!isDestroyed) pager.adapter = PageAdapter(pages)
            }
        }
    }

    private inner class PageAdapter(private val pages: List<VerticalVideoPageModel>) : FragmentStateAdapter(this) {
        override fun getItemCount() = pages.size

        /**
         * Each fragment gets its position as ARG_INDEX so it can compare it with selectedPage; its
         * link callback opens the link with an ACTION_VIEW Intent.
         */
        override fun createFragment(position: Int): Fragment =
            createNewVideoPageFragment(pages[position], selectedPage) { link ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }.apply { arguments = Bundle().apply { putInt(VideoPageFragment.ARG_INDEX, position) } }
    }
}
