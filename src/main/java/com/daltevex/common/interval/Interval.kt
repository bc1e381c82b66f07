package com.daltevex.common.interval

import com.daltevex.common.properties.Property

/**
 * A 1D Interval (e.g. a range on a number line) detailing its properties. An interval has the following qualities:
 * * start, end and extent
 * * If extent is 0, the interval is degenerate.
 * * Overlaps, contains etc... interval or value
 * * Inverted: if end<start (inverted scale)
 *
 */
interface Interval {
    /**
     * Both endpoint properties can be read directly, in addition to the getters below.
     */
    fun getStartProperty(): Property<Double>
    fun getEndProperty(): Property<Double>
    fun getStart(): Double
    fun getEnd(): Double
    /**
     * The extent is end minus start and can be negative.
     */
    fun getExtent(): Double

    /**
     * Tests if the Interval contains another value.
     *
     * @param value A value to test.
     * @return `true` if value is in the Interval, otherwise `false`.
     */
    operator fun contains(value: Double): Boolean

    /**
     * Tests if two values in the Interval are contained.
     *
     * @param start Start value to test.
     * @param end   End value to test.
     * @return true iff both start and end are in this Interval.
     */
    fun containsStartEnd(start: Double, end: Double): Boolean

    /**
     * Tests whether the given interval is a subset of this interval.
     *
     * @param interval An interval to check.
     * @return true iff interval included.
     */
    fun containsInterval(interval: Interval?): Boolean

    /**
     * Returns true if start or end is in this interval, or they enclose it.
     *
     * @param start start of an interval.
     * @param end end of an interval.
     * @return true iff start or end in this interval, or this interval between them
     */
    fun overlaps(start: Double, end: Double): Boolean

    /**
     * Returns true iff start or end of the given interval is in this interval, or it encloses this one.
     *
     * @return True iff interval is overlapping
     */
    fun overlapsInterval(interval: Interval?): Boolean

    /**
     * @return true iff interval size is 0.
     */
    fun isDegenerate(): Boolean

    /**
     * @return True iff the interval is inverted, e.g. the start is after the end.
     */
    fun isInverted(): Boolean
    /**
     * Listeners receive an IntervalEvent that carries the old and new start, end and extent.
     */
    fun addIntervalListener(listener: IntervalListener)
    /**
     * Only a weak reference to the listener is held.
     */
    fun addWeakIntervalListener(listener: IntervalListener)
    fun removeIntervalListener(listener: IntervalListener)
    fun removeIntervalListeners()
}
