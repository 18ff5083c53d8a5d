/*
 * Shows one drive as a card: header stats, both scores, a field image tinted with team colors, and
 * a pager that steps through the drive's plays with an animated line. The selected play index,
 * play count and collapsed flag are kept per drive ID in companion maps shared by all holders, so
 * they outlast rebinding. Page buttons and horizontal flings do not redraw directly: switchPage
 * stores the index, marks the next bind to animate and asks the action provider to invalidate the
 * card. When bind runs again, it restores the expanded or collapsed state, picks the play and
 * calls setPage.
 */
package com.belravel.nba.mobile.home.recycler.drives

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.GestureDetectorCompat
import androidx.core.view.updateLayoutParams

import com.bumptech.glide.Glide
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.ui.fonts.FontTextView
import com.belravel.nba.mobile.gamestats.drive.play.Play
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.home.recycler.CardsActionProvider
import com.belravel.nba.mobile.home.recycler.drives.d35.Animator
import com.belravel.nba.mobile.home.recycler.drives.d35.ArcView
import com.belravel.nba.mobile.home.recycler.drives.d35.DotView
import com.belravel.nba.mobile.live.highlights.data.Highlight
import com.belravel.nba.mobile.util.LogoFactory
import com.belravel.nba.mobile.util.config.Config
import com.belravel.nba.mobileapp.databinding.CardDrivesD35Binding
import com.belravel.nfl.steelers.R

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CardGameDrivesD35ViewHolder(val binding: CardDrivesD35Binding, val actionProvider: CardsActionProvider?): BaseViewHolder(binding.root) {
    /**
     * The list order follows the ID order: drive left, drive right, play left, play right.
     */
    val nodes = listOf(R.id.drive_left_node,
            R.id.drive_right_node,
            R.id.play_left_node,
            R.id.play_right_node).map{ cardView.findViewById<DotView>(it) }
    val animatingEdge: ArcView = binding.rightLine
    val teamLogo = cardView.findViewById<ImageView>(R.id.team_logo)
    /**
     * The labels are set once, when the holder is built; only the values change per bind. This
     * order must match the stats array in setHeaderStats: play count, drive start, yards, total
     * time.
     */
    val headerStatsParents: Array<ViewGroup> = run {
        val stat1: ViewGroup = cardView.findViewById(R.id.header_stat1)
        stat1.findViewById<FontTextView>(R.id.key).text = stat1.context.getString(R.string.d35_plays)

        val stat2: ViewGroup = cardView.findViewById(R.id.header_stat2)
        stat2.findViewById<FontTextView>(R.id.key).text = stat2.context.getString(R.string.drive_start)

        val stat3: ViewGroup = cardView.findViewById(R.id.header_stat3)
        stat3.findViewById<FontTextView>(R.id.key).text = stat3.context.getString(R.string.yards)

        val stat4: ViewGroup = cardView.findViewById(R.id.header_stat4)
        stat4.findViewById<FontTextView>(R.id.key).text = stat4.context.getString(R.string.total_time)

        arrayOf(stat1, stat2, stat3, stat4)
    }


    /**
     * The views are looked up again on every access, not cached.
     */
    val headerStatsKeys
        get() = headerStatsParents.map { it.findViewById<FontTextView>(R.id.key) }

    val headerStatsValues
        get() = headerStatsParents.map { it.findViewById<FontTextView>(R.id.value) }

    val leftPage = cardView.findViewById<ImageButton>(R.id.left_page)
    val rightPage = cardView.findViewById<ImageButton>(R.id.right_page)
    val divider = cardView.findViewById<View>(R.id.divider)
    val pageIndicator = cardView.findViewById<FontTextView>(R.id.page_indicator)
    /**
     * The expand button's rotation doubles as the collapsed flag: collapseCard sets 270 and
     * expandCard sets 90. Any other rotation reads as not collapsed.
     */
    val isCollapsed
        get() = binding.expand.rotation == 270.0f

    fun setRightLineColor(color: Int){
        animatingEdge.setLineColor(color)
    }
    val field: ImageView = cardView.findViewById(R.id.field_image_view)
    val animator = Animator(this)
    /**
     * Set by switchPage and cleared in bind after one use, so only the bind that follows a page
     * click animates.
     */
    private var shouldAnimate = false
    companion object {
        /**
         * These maps are shared by all holders and keyed by drive ID; nothing in this class
         * removes entries.
         */
        val defaultIndex = HashMap<String, Int>()
        val driveSizes = HashMap<String, Int>()
        val collapsedState = HashMap<String, Boolean>()

        fun setCollapsed(drive: DriveData, collapsed: Boolean){
            collapsedState[drive.driveId] = collapsed
        }

        /**
         * With no stored state, the first drive (driveIndex 0) starts expanded and every other
         * drive starts collapsed.
         */
        fun isCollapsed(drive: DriveData): Boolean {
            return collapsedState[drive.driveId] ?:  (drive.driveIndex != 0)
        }

        /**
         * Expanded cards return the saved index, or 0. Collapsed cards return the last play, or
         * the one before it when that play is a touchdown. Example: with 5 plays and plays[3] a
         * TOUCHDOWN, the result is 5 - 1 - 1 = 3. With no plays it yields -1, and setPage returns
         * before using it.
         */
        fun getCurrentPlay(drive: DriveData?, expanded: Boolean): Int{
            return if (drive == null) 0
            else if (expanded){
                defaultIndex[drive.driveId] ?: 0
            } else {
                val countB4EndOfDrive = if (drive.plays.size > 1 && drive.plays[drive.plays.size - 2].result == Play.Result.TOUCHDOWN){
                    1
                } else 0
                drive.plays.size - 1 - countB4EndOfDrive
            }
        }

        fun saveCurrentPlayIndex(index: Int, drive: DriveData?){
            if (drive == null) return
            defaultIndex[drive.driveId] = index
            driveSizes[drive.driveId] = drive.plays.size
        }

        /**
         * Only stores state and requests a redraw; the views are updated when bind runs for this
         * position.
         */
        private fun switchPage(holder: CardGameDrivesD35ViewHolder, i: Int, animate: Boolean = false) {
            saveCurrentPlayIndex(i, holder.drives)
            holder.shouldAnimate = animate
            holder.actionProvider?.invalidateCardAtPosition(holder.bindingAdapterPosition)
        }

        /**
         * The score is bold and fully opaque when it changed since the previous drive. It is faded
         * to 0.6 when only the opponent's score changed, and it is normal when there is no
         * previous drive. Example: previous 7–3, now 7–10: the home view is normal at 0.6 and the
         * away view is bold at 1.
         */
        private fun bindSetScores(view: TextView, data: DriveData, useHome: Boolean) {
            val score = if (useHome) data.driveHomeScore else data.driveAwayScore
            val previousDriveData = data.previousDriveData
            val prevDriveScore = if (useHome) previousDriveData?.driveHomeScore else previousDriveData?.driveAwayScore

            view.text = score
            view.typeface = Typeface.create(view.typeface, if (prevDriveScore != null && score != prevDriveScore) Typeface.BOLD else Typeface.NORMAL)
            val opponentScore = if (useHome) data.driveAwayScore else data.driveHomeScore
            val opponentPrevScore = if (useHome) previousDriveData?.driveAwayScore else previousDriveData?.driveHomeScore
            view.alpha = when {
                prevDriveScore != null && score != prevDriveScore -> 1f  //show score is updated
                opponentPrevScore != null && opponentScore != opponentPrevScore -> .6f //fade previous score if opponent score is updated
                else -> 1f
            }
        }

        private fun setTextOrGone(view: TextView, s: String?){
            view.text = s
            view.visibility = if(s.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        private fun teamColor(triCode: String): Int {
            return LogoFactory.primaryColorIntForTriCode(triCode)
        }
    }

    var drives: DriveData? = null
    var currentPlayIndex = 0
    private var restyle: View.OnLayoutChangeListener? = null
    /**
     * These listeners are set once and read drives and currentPlayIndex at click time, so they act
     * on whichever drive is bound now.
     */
    init {
        binding.expand.setOnClickListener {
            // A rotation of 90 means expanded, so this click collapses the card and shows the
            // collapsed default play. Expanding returns to the saved index.
            if (it.rotation == 90.0f) {
                collapseCard()
                setPage(getCurrentPlay(drives, false))
            } else {
                expandCard()
                setPage(getCurrentPlay(drives, true))
            }

            updateStyleOnSizeChanges()
        }

        // Steps back with animation only while the index is in 1 until size. At the first play, or
        // when the index is out of range, it goes to 0 without animating.
        leftPage.setOnClickListener {
            if (!(currentPlayIndex > 0 && currentPlayIndex < (drives?.plays?.size ?: 0))) {
                switchPage(this, 0)
            } else {
                switchPage(this, currentPlayIndex - 1, true)
            }
        }

        // Steps forward while index + 1 < size. From the last play it wraps to 0 without
        // animating; with 4 plays, index 3 goes to 0.
        rightPage.setOnClickListener {
            if (!((currentPlayIndex >= 0) && (currentPlayIndex + 1 < (drives?.plays?.size ?: 0)))) {
                switchPage(this, 0)
            } else {
                switchPage(this, currentPlayIndex + 1, true)
            }
        }

        val gestureListener = object: GestureDetector.OnGestureListener{
            // Returning true here lets the detector keep receiving this gesture's later events,
            // since the touch listener returns its result.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onShowPress(e: MotionEvent) {
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return true
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                return false
            }

            override fun onLongPress(e: MotionEvent) {
            }

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // A fling counts only when it is more horizontal than vertical. A rightward swipe
                // clicks the previous button and a leftward swipe clicks the next one, so the
                // button rules above apply.
                return if(abs(e2.x - e1!!.x) > abs(e2.y - e1.y)){
                    if(e2.x > e1.x)
                        leftPage.callOnClick()
                    else
                        rightPage.callOnClick()
                    true
                } else {
                    false
                }
            }
        }
        val gestureDetector = GestureDetectorCompat(context, gestureListener)
        binding.fieldImageView.setOnTouchListener { v, e -> gestureDetector.onTouchEvent(e) }
    }

    /**
     * Writes the per-drive flag first and then sets the rotation that isCollapsed reads. The views
     * shown here must stay the same list that collapseCard hides.
     */
    private fun expandCard(){
        drives?.let { setCollapsed(it, false) }
        binding.expand.rotation = 90.0f
        arrayOf(binding.fieldImageParent,
                binding.playStatsParent,
                binding.sponsorImage,
                binding.nextPreviousPageSelector,
                binding.divider,
                binding.border3,
                binding.currentPlayHeader).forEach {
            it.visibility = View.VISIBLE
        }
    }

    private fun collapseCard(invalidate: Boolean = true){
        drives?.let { setCollapsed(it, true) }
        binding.expand.rotation = 270.0f
        arrayOf(binding.fieldImageParent,
                binding.playStatsParent,
                binding.sponsorImage,
                binding.nextPreviousPageSelector,
                binding.divider,
                binding.border3,
                binding.currentPlayHeader).forEach {
            it.visibility = View.GONE
        }
        //invalidate card after layout changes; a bind has just laid it out and needs none
        if (invalidate) GlobalScope.launch(Dispatchers.Main){
            // The adapter position is read only after the delay, when the invalidate is sent.
            delay(100)
            actionProvider?.invalidateCardAtPosition(bindingAdapterPosition)
        }
    }

    /**
     * Order matters. drives is set before expanding or collapsing, so the flag is saved for this
     * drive. The card is expanded or collapsed before the play index is chosen, because
     * getCurrentPlay is told the mode from fieldImageParent's visibility.
     */
    override fun bind(card: ShadowCard) {
        // Without drive data, the views and drives keep whatever the previous bind left.
        val data = Card.getDrivesData(card) ?: return
        drives = data

        setTeamLogo(data, card)

        binding.teamName.text = data.resultLong
        binding.isInCarousel = card.getCardType() == Card.CardType.Carousel

        setHeaderStats(data)
        // Calls the companion check for this drive, not the rotation-based property.
        if(!isCollapsed(data)){
            expandCard()
        } else {
            collapseCard(false)
        }

        currentPlayIndex = getCurrentPlay(data, binding.fieldImageParent.visibility == View.VISIBLE)
        setPage(currentPlayIndex, shouldAnimate)
        // Cleared so that later binds with no page switch do not replay the animation.
        shouldAnimate = false

        // When true, the left score view shows the home score and the right one the away score.
        val home = Config.useHomeTeamOnLeft

        with(binding.leftScore){
            bindSetScores(this, data, home)
        }

        with(binding.rightScore){
            bindSetScores(this, data, !home)
        }

        with(binding.sponsorImage){
            // With no sponsor URL, the image of a previous card is cleared.
            if(!card.style.sponsorLogoUrl.isNullOrBlank()) Glide.with(this)
                .load(card.style.sponsorLogoUrl)
                .into(this)
            else Glide.with(this).clear(this)
        }

        updateStyling(card.style)
        (field.drawable as LayerDrawable).apply {
            val leftTeam = if(home) data.awayTeam.tricode else data.homeTeam.tricode
            val rightTeam = if(home) data.homeTeam.tricode else data.awayTeam.tricode

            findDrawableByLayerId(R.id.left_team)
                    .setTint(teamColor(leftTeam))

            findDrawableByLayerId(R.id.right_team)
                    .setTint(teamColor(rightTeam))

        }

        // Styling is reapplied on every layout change so that size-dependent styling follows the
        // card. The listener of an earlier bind is removed first.
        cardView.removeOnLayoutChangeListener(restyle)
        // The lambda captures this bind's card, so later layout passes restyle with the current
        // card's style.
        restyle = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            updateStyling(card.style)
        }
        cardView.addOnLayoutChangeListener(restyle)
    }

    private fun setHeaderStats(playsData: DriveData) {
        val stats = arrayOf(
                playsData.plays.size.toString(),
                playsData.from,
                playsData.yards,
                playsData.duration
        )
        // There are four values, one for each of the four header views, matched by index.
        headerStatsValues.forEachIndexed { index, view -> view.text = stats[index] }
    }

    /**
     * Clamps the index before use: a negative index goes to 0 and one past the end wraps to 0.
     * With 3 plays, index 5 shows play 1 of 3. The line is always repositioned; the animation kind
     * is chosen only when shouldAnimate is set.
     */
    private fun setPage(index: Int, shouldAnimate: Boolean = false){
        drives?.let {
            if (it.plays?.size == 0) {
                return
            }
            Log.e("D35", "switch play:$index, should animate:$shouldAnimate")
            //make sure index is not out of range
            val size = it.plays?.size ?: 0
            currentPlayIndex = when {
                index < 0 -> 0
                index >= size -> if(size != 0) 0 else index
                else -> index
            }

            // The indicator is 1-based, so index 0 shows as 1 of n.
            pageIndicator.text = context.getString(R.string.x_of_y, (currentPlayIndex + 1).toString(), it.plays.size.toString())
            it.plays?.get(currentPlayIndex)?.let { play ->
                binding.downValue.text = play.down
                binding.ballOnValue.text = play.start_yards
                binding.currentPlayHeader.text = play.title
                // This runs after expandCard, so a blank title hides the header even on an
                // expanded card.
                binding.currentPlayHeader.visibility = if (!isCollapsed && !play.title.isNullOrBlank()) View.VISIBLE else View.GONE
                setTextOrGone(binding.currentPlayBody, play.description)

                animator.positionLine(currentPlayIndex)
                if(shouldAnimate){
                    // Arc animation when isArc or isFieldGoal holds; penalties use the linear
                    // animation with its flag set; all other plays use the plain linear one.
                    if(isArc(play) || isFieldGoal(play)){
                        animator.arcAnimate(currentPlayIndex)
                    } else if (play.type == Highlight.Type.Penalty) {
                        animator.linearAnimate(currentPlayIndex, true)
                    } else {
                        animator.linearAnimate(currentPlayIndex)
                    }
                }
            }
        }
    }

    /**
     * Picks the light or dark logo variant from the lightness of the card background. With a URL,
     * it loads the logo, tints the logo background with the team's primary color and sets its left
     * padding to half the corner radius in pixels. Without one, both views are left as they were
     * and null is returned; bind ignores the result.
     */
    private fun setTeamLogo(data: DriveData, card: ShadowCard): FrameLayout? {
        val style = if (UiUtils.isLightBackground(card.style.getCardBGColor(context))) LogoFactory.BackgroundType.LIGHT else LogoFactory.BackgroundType.DARK
        val logoUrl = LogoFactory.logoUrl(data.currentTeam, style)
        return if (!logoUrl.isNullOrEmpty()) {
            Glide.with(teamLogo).load(logoUrl).into(teamLogo)

            binding.teamLogoBackground.apply {
                backgroundTintList = ColorStateList.valueOf(LogoFactory.primaryColorIntForTriCode(data.currentTeam))
                setPadding(UiUtils.dpToPixels(card.style.cardCornerRadiusInDp)/2,
                        paddingTop, paddingRight, paddingBottom)
            }
        } else {
            null
        }
    }

    /**
     * Each color hook calls super and then applies the color to this card's own views.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        super.updateCardPrimaryTextColor(color)
        arrayOf(binding.teamName,
                binding.leftScore,
                binding.rightScore,
                binding.scoreDash,
                binding.ballOnValue,
                binding.downValue,
                binding.currentPlayHeader).forEach {
            it.setTextColor(color)
        }
    }

    /**
     * Tints the expand and page buttons and colors the page indicator, the two stat labels and the
     * play body.
     */
    override fun updateCardSecondaryTextColor(color: Int) {
        super.updateCardSecondaryTextColor(color)
        binding.expand.imageTintList = ColorStateList.valueOf(color)
        leftPage.imageTintList = ColorStateList.valueOf(color)
        rightPage.imageTintList = ColorStateList.valueOf(color)
        pageIndicator.setTextColor(color)
        arrayOf(binding.ballOnName,
                binding.downName,
                binding.currentPlayBody).forEach {
            it.setTextColor(color)
        }
    }

    override fun updateCardSecondaryTintColor(color: Int) {
        super.updateCardSecondaryTintColor(color)
        divider.background = ColorDrawable(color)
    }

    /**
     * Header stat values take the primary tint text color; their labels take the tertiary color
     * below.
     */
    override fun updateCardPrimaryTintTextColor(color: Int) {
        super.updateCardPrimaryTintTextColor(color)
        headerStatsValues.forEach {
            it.setTextColor(color)
        }
    }

    override fun updateCardTertiaryTextColor(color: Int) {
        super.updateCardTertiaryTextColor(color)
        headerStatsKeys.forEach {
            it.setTextColor(color)
        }
    }

    override fun updateCardPrimaryTintColor(color: Int) {
        super.updateCardPrimaryTintColor(color)
        binding.statsParent.setBackgroundColor(color)

    }

    override fun updateBackgroundAndBorderColor(cardBGColor: Int, cardBorderColor: Int, topLeftBorderRadius: Int, topRightBorderRadius: Int, bottomRightBorderRadius: Int, bottomLeftBorderRadius: Int) {
        super.updateBackgroundAndBorderColor(cardBGColor, cardBorderColor, topLeftBorderRadius, topRightBorderRadius, bottomRightBorderRadius, bottomLeftBorderRadius)
        // The three border views take the border color and a fixed 1dp height.
        arrayOf(binding.border1, binding.border2, binding.border3).forEach {
            it.setBackgroundColor(cardBorderColor)
            it.updateLayoutParams {
                height = UiUtils.dpToPixels(1)
            }
        }
    }

    override fun updateCardBackgroundImage(cardBackgroundImageUrl: String, cardBGColor: Int, cardBorderColor: Int, topLeftRadius: Int, topRightRadius: Int, bottomRightRadius: Int, bottomLeftRadius: Int) {
        // Calls this class's override first, so the three borders are colored and sized on the
        // background-image path too, and then defers to super.
        updateBackgroundAndBorderColor(cardBGColor, cardBorderColor, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
        super.updateCardBackgroundImage(cardBackgroundImageUrl, cardBGColor, cardBorderColor, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
    }
}
