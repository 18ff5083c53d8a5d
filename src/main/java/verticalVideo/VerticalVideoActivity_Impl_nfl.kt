/*
 * Supplies an ExoplayerFragment whenever a new video page fragment is requested, passing the page,
 * selection and callback through unchanged.
 */
package verticalVideo

import androidx.lifecycle.MutableLiveData

class VerticalVideoActivity_Impl_nfl : VerticalVideoActivity_Impl() {

    override fun createNewVideoPageFragment(
        page: VerticalVideoPageModel,
        selectedPageData: MutableLiveData<Int>,
        openCallback: (String) -> Unit
    ): ExoplayerFragment {
        return ExoplayerFragment(page, selectedPageData, openCallback)
    }
}
