package com.daltevex.common.interval

/**
 * A bounded interval whose values and bounds can be set.
 */
interface MutableBoundedInterval : BoundedInterval, MutableInterval {

    fun setMinimum(minimum: Double)

    fun setMaximum(maximum: Double)

    fun setMinMax(min: Double, max: Double)

    /**
     * Sets both bounds and both extent limits in one call; the single-value setters change just
     * one of them.
     */
    fun setMinMaxExtent(min: Double, max: Double, minExtent: Double, maxExtent: Double)

    fun setMinimumExtent(minimumExtent: Double)

    fun setMaximumExtent(maximumExtent: Double)

    /**
     * Returns to the full range: the start at the minimum and the maximum extent.
     */
    fun reset()
}
