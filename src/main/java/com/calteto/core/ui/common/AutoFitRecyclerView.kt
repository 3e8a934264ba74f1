package com.calteto.core.ui.common

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid list that fits as many columns as its width allows, each at least android:columnWidth wide
 * (one column when the width is not set). It makes its own [GridLayoutManager], exposed as [manager].
 */
class AutoFitRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * -1 means no column width was given; onMeasure then leaves the span count at 1.
     */
    private var columnWidth = -1

    val manager: GridLayoutManager? = GridLayoutManager(context, 1)

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.columnWidth))
            columnWidth = array.getDimensionPixelSize(0, -1)
            array.recycle()
        }
        layoutManager = manager
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        if (columnWidth > 0) {
            // Example: a measured width of 1080 px with 300 px columns gives 3 spans; a column
            // wider than the view still gives 1.
            manager?.spanCount = maxOf(1, measuredWidth / columnWidth)
        }
    }
}
