package com.belravel.nba.mobile.home.recycler.drives.d35

import android.animation.ValueAnimator
import androidx.core.view.doOnNextLayout
import com.belravel.nba.mobile.home.recycler.drives.CardGameDrivesD35ViewHolder

/**
 * Draws a drive card's play on its field: the drive's start and the play's end as dots, and the
 * play's path between its start and end, shown at once or drawn over time.
 */
class Animator(private val holder: CardGameDrivesD35ViewHolder) {

    private fun x(yardLine: Int): Float = holder.field.width * yardLine / 100f

    /** Puts the dots and the path of the play at this index in place, fully drawn. */
    fun positionLine(index: Int) {
        if (holder.field.width == 0) {
            // not laid out yet: place them once the field has its size
            holder.field.doOnNextLayout { positionLine(index) }
            return
        }
        val drive = holder.drives ?: return
        val play = drive.plays.getOrNull(index) ?: return
        val (driveStart, driveEnd, playStart, playEnd) = holder.nodes
        place(driveStart, drive.plays.first().startYardLine)
        place(driveEnd, play.endYardLine)
        place(playStart, play.startYardLine)
        place(playEnd, play.endYardLine)
        holder.animatingEdge.apply {
            startX = x(play.startYardLine)
            endX = x(play.endYardLine)
            arc = false
            dashed = false
            progress = 1f
        }
    }

    private fun place(dot: DotView, yardLine: Int) {
        dot.translationX = x(yardLine) - dot.width / 2f
    }

    /** Draws the play's path in a straight line; a penalty's path is dashed. */
    fun linearAnimate(index: Int, penalty: Boolean = false) {
        positionLine(index)
        holder.animatingEdge.dashed = penalty
        draw()
    }

    /** Draws the play's path as an arc through the air. */
    fun arcAnimate(index: Int) {
        positionLine(index)
        holder.animatingEdge.arc = true
        draw()
    }

    private fun draw() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 600
            addUpdateListener { holder.animatingEdge.progress = it.animatedValue as Float }
            start()
        }
    }
}
