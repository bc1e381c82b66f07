/*
 * Keeps two ranges zoomed by the same fraction. When one range's extent changes, the other range's
 * extent becomes its maximum extent times the changed range's extent-to-maximum ratio, centred on
 * its old window and clamped to its bounds. The shared updating flag stops that adjustment from
 * echoing back through the other range's listener.
 */
package com.daltevex.common.transform

import com.daltevex.common.interval.IntervalEvent
import com.daltevex.common.interval.IntervalListener
import com.daltevex.common.interval.MutableBoundedInterval
import com.daltevex.common.math.isNaN

/**
 * Coordinates x/y mappings if preferred aspect ratio is not 1 (e.g., world to screen mapping or geo coordinates).
 */
class RangesScreenTransformCoordinator(xRange: MutableBoundedInterval, yRange: MutableBoundedInterval) {
    private var xRange: MutableBoundedInterval? = null
    private var yRange: MutableBoundedInterval? = null
    var updating: Boolean = false

    val xRangeListener: IntervalListener = object : IntervalListener {
        override fun intervalChanged(event: IntervalEvent) {
            val xRange = this@RangesScreenTransformCoordinator.xRange
            val yRange = this@RangesScreenTransformCoordinator.yRange
            if (!updating && xRange != null && yRange != null) {
                updating = true

                // A pan that leaves the extent unchanged does not touch the other range.
                if (event.newExtent != event.oldExtent) {
                    val xRangeRatio = xRange.getExtent() / xRange.getMaximumExtent()
                    // Example: an x extent of 50 out of 100 gives a ratio of 0.5. A y extent of 80
                    // out of 200 should then become 100, so yDiff is -20.
                    val yDiff = yRange.getExtent() - (yRange.getMaximumExtent() * xRangeRatio)
                    adjustValues(yRange, yDiff)
                }

                updating = false
            }
        }
    }

    val yRangeListener: IntervalListener = object : IntervalListener {
        override fun intervalChanged(event: IntervalEvent) {
            val xRange = this@RangesScreenTransformCoordinator.xRange
            val yRange = this@RangesScreenTransformCoordinator.yRange
            if (!updating && xRange != null && yRange != null) {
                updating = true

                if (event.newExtent != event.oldExtent) {
                    val yRangeRatio = yRange.getExtent() / yRange.getMaximumExtent()
                    val xDiff = xRange.getExtent() - (xRange.getMaximumExtent() * yRangeRatio)
                    adjustValues(xRange, xDiff)
                }

                updating = false
            }
        }
    }

    private fun adjustValues(range: MutableBoundedInterval, diff: Double) {
        var diff = diff
        // A NaN diff is treated as zero, so only the clamps below can change the range.
        if (diff.isNaN()) {
            diff = 0.0
        }

        // Half of diff moves the start, so the window grows or shrinks about its centre: start 40
        // with diff -20 becomes 30, and extent 80 becomes 100.
        var value = range.getStart() + diff / 2
        var extent = range.getExtent() - diff

        if (value < range.getMinimum()) {
            value = range.getMinimum()
        }

        if (extent > range.getMaximumExtent()) {
            extent = range.getMaximumExtent()
        }

        // When the end overshoots the maximum, the window is shifted left and keeps its extent.
        if (value + extent > range.getMaximum()) {
            value = range.getMaximum() - extent
        }

        range.setValue(value, extent)
    }

    private fun resetValues(range: MutableBoundedInterval) {
        range.setValue(range.getMinimum(), range.getMaximumExtent())
    }

    init {
        this.xRange = xRange
        this.yRange = yRange
        xRange.addIntervalListener(xRangeListener)
        yRange.addIntervalListener(yRangeListener)
    }

    /**
     * Either range may be null; the listeners then do nothing until both ranges are set again.
     */
    fun setRanges(xRange: MutableBoundedInterval?, yRange: MutableBoundedInterval?) {
        this.xRange?.removeIntervalListener(xRangeListener)
        this.xRange = xRange
        this.xRange?.addIntervalListener(xRangeListener)

        this.yRange?.removeIntervalListener(yRangeListener)
        this.yRange = yRange
        this.yRange?.addIntervalListener(yRangeListener)

        updating = true
        updating = false
    }
}
