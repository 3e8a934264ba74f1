/*
 * Decides, on every intercepted touch, whether ancestor ViewPager2s may take the gesture away from
 * the hosted child. On a down event it stores the start point and blocks interception up the view
 * tree. On each move it measures the distance from that point, halves the part along the pager's
 * axis, and waits until the result passes the touch slop. It then either lets parents intercept or
 * keeps them blocked, based on the gesture's direction and on whether the child can still scroll
 * that way.
 */
package com.calteto.core.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.sign

/**
 * Layout that lets its single child scroll inside ancestor [ViewPager2]s. A pager may intercept
 * touches only when the gesture runs across the pager's axis or the child cannot scroll further.
 */
class NestedScrollableHost : FrameLayout {
    /**
     * Set once in the constructor; move distances must exceed it before any decision is made.
     */
    private var touchSlop = 0
    /**
     * Start point of the current gesture, written on ACTION_DOWN and read on every later
     * ACTION_MOVE.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Only the first child is consulted; with no child every scroll check returns false.
     */
    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null
    /**
     * Walks the whole parent chain and collects every ViewPager2, nearest first, rebuilt on each
     * access.
     */
    private val ancestorViewPagers: List<ViewPager2>
        get() {
            val pagers = ArrayList<ViewPager2>()
            var view: View? = parent as? View
            while (view != null) {
                if (view is ViewPager2) {
                    pagers.add(view)
                }
                view = view.parent as? View
            }
            return pagers
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // The content moves opposite to the finger, so a delta of +30 checks direction -1 and a
        // delta of 0 checks direction 0.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException("Unknown scroll orientation")
        }
    }

    private fun handleInterceptTouchEvent(ev: MotionEvent) {
        for (pager in ancestorViewPagers) {
            val orientation = pager.orientation
            // A pager the child cannot scroll along in either direction is skipped, so its
            // interception is left untouched.
            if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) continue

            if (ev.action == MotionEvent.ACTION_DOWN) {
                downX = ev.x
                downY = ev.y
                // requestDisallowInterceptTouchEvent travels up the parent chain, so every
                // ancestor pager is blocked at once.
                parent.requestDisallowInterceptTouchEvent(true)
                continue
            }

            if (ev.action == MotionEvent.ACTION_MOVE) {
                val deltaX = ev.x - downX
                val deltaY = ev.y - downY
                val isHorizontal = orientation == 0
                // On a horizontal pager with deltaX 40 and deltaY 20, both scaled values are 20,
                // so both axes are weighed equally.
                val scaledDeltaX = Math.abs(deltaX) * (if (isHorizontal) PAGER_AXIS_WEIGHT else 1f)
                val scaledDeltaY = Math.abs(deltaY) * (if (isHorizontal) 1f else PAGER_AXIS_WEIGHT)

                if (scaledDeltaX <= touchSlop && scaledDeltaY <= touchSlop) continue

                when {
                    // True when the dominant scaled movement runs across the pager's axis, which
                    // hands the gesture to the pager chain.
                    isHorizontal == (scaledDeltaY > scaledDeltaX) -> {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                    // Along the pager's axis the child keeps the gesture only while it can still
                    // scroll in the dragged direction.
                    canChildScroll(orientation, if (isHorizontal) deltaX else deltaY) -> {
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    else -> {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }

    companion object {
        // Weight applied to movement along the pager's own axis when comparing gesture directions.
        private const val PAGER_AXIS_WEIGHT = 0.5f
    }
}
