/*
 * Fits a SurfaceView to a ratio that setAspectRatio stores before it requests a new layout.
 */
package ink.fury.idateon.features.widget

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

/** A SurfaceView that keeps the width:height ratio it is given, fitting inside what it is offered. */
class AutoFitSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SurfaceView(context, attrs) {
    private var ratioWidth = 0
    private var ratioHeight = 0

    fun setAspectRatio(width: Int, height: Int) {
        ratioWidth = width
        ratioHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // With no ratio set, the superclass's measurement stands, and the divisions below never
        // see a zero.
        if (ratioWidth == 0 || ratioHeight == 0) return
        // For a 4:3 ratio offered 1000x1000, 1000 < 1333, so the view measures 1000x750. The
        // divisions round down.
        if (width < height * ratioWidth / ratioHeight) setMeasuredDimension(width, width * ratioHeight / ratioWidth)
        else setMeasuredDimension(height * ratioWidth / ratioHeight, height)
    }
}
