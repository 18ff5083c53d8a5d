package com.belravel.nba.mobile.home.recycler.drives.d35

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View

/**
 * The path of a play across the field, from startX to endX along the view's middle: straight, or
 * arcing up for kicks; drawn up to progress (0 to 1) of its length, dashed for penalties.
 */
class ArcView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
        color = 0xFFFFFFFF.toInt()
    }
    var startX = 0f
    var endX = 0f
    var arc = false
    var dashed = false
    var progress = 1f
        set(value) {
            field = value
            invalidate()
        }

    fun setLineColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        val path = Path().apply {
            moveTo(startX, y)
            if (arc) quadTo((startX + endX) / 2, 0f, endX, y) else lineTo(endX, y)
        }
        val partial = Path()
        val measure = PathMeasure(path, false)
        measure.getSegment(0f, measure.length * progress, partial, true)
        paint.pathEffect = if (dashed) DashPathEffect(floatArrayOf(12f, 8f), 0f) else null
        canvas.drawPath(partial, paint)
    }
}
