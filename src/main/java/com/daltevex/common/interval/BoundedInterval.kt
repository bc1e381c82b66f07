package com.daltevex.common.interval

/**
 * An [Interval] that is bounded. Such an interval has the following extra qualities:
 * - minimum and maximum value
 * - A range of possible extents (min and max possible extent)
 * - a notion of Full range: True iff the interval equals the range from minimum to maximum.
 *
 */
interface BoundedInterval : Interval {
    /**
     * @return the minimum allowed start.
     */
    fun getMinimum(): Double

    /**
     * @return the maximum allowed end value.
     */
    fun getMaximum(): Double

    /**
     * @return the minimum allowed extent.
     */
    fun getMinimumExtent(): Double

    /**
     * @return the maximum allowed extent.
     */
    fun getMaximumExtent(): Double
    /**
     * This is true when the extent equals the distance between minimum and maximum.
     */
    fun isFullRange(): Boolean
    fun addBoundedIntervalListener(listener: BoundedIntervalListener)
    /**
     * Only a weak reference to the listener is kept, and the listener is dropped on the first
     * change after it has been collected.
     */
    fun addWeakBoundedIntervalListener(listener: BoundedIntervalListener)
    /**
     * This removes either a weak wrapper itself, or the registration whose target equals the given
     * listener.
     */
    fun removeBoundedIntervalListener(listener: BoundedIntervalListener)
    fun removeBoundedIntervalListeners()
    val isInvertedScale: Boolean
}
