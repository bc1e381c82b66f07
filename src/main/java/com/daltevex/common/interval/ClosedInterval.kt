package com.daltevex.common.interval

abstract class ClosedInterval : AbstractMutableInterval() {
    /**
     * @return true iff interval size is 0.
     */
    override fun isDegenerate(): Boolean {
        // The test is exact floating-point equality, so a tiny nonzero extent does not count as
        // degenerate.
        return getExtent() == 0.0
    }

    /**
     * @return True iff the interval is inverted, e.g. the start is after the end.
     */
    override fun isInverted(): Boolean {
        // For an inverted interval contains() is false for every value, because start <= value <=
        // end cannot hold.
        return getEnd() < getStart()
    }

    /**
     * Tests if a specified value is in this interval.
     * Returns `true` if [start]<=value<=[end]
     *
     * @param value A double
     * @return `true` iff this interval contains value, else false.
     */
    override fun contains(value: Double): Boolean {
        return getStart() <= value && getEnd() >= value
    }

    /**
     * Tests if this [Interval] entirely contains a given [Interval].
     * Returns `true` if the specified interval is smaller and can be contained within this interval.
     *
     * @param interval An interval.
     * @return true if interval is contained in this interval, else false.
     */
    override fun containsInterval(interval: Interval?): Boolean {
        // This throws if interval is null. Checking only the endpoints is enough because a closed
        // interval is convex.
        return contains(interval!!.getStart()) && contains(interval.getEnd())
    }

    /**
     * Tests if two values overlap with this interval.
     *
     * @param start Start of the interval.
     * @param end   End of the interval.
     * @return true iff at least one of start and end is in this interval, or they enclose it
     */
    override fun overlaps(start: Double, end: Double): Boolean {
        return contains(start) || contains(end) || (start <= getStart() && getEnd() <= end)
    }


    override fun containsStartEnd(start: Double, end: Double): Boolean {
        return contains(start) && contains(end)
    }

    override fun getExtent(): Double {
        // The extent is negative when the interval is inverted.
        return getEnd() - getStart()
    }

    override fun overlapsInterval(interval: Interval?): Boolean {
        return contains(interval!!.getStart()) || contains(interval.getEnd()) ||
                (interval.getStart() <= getStart() && getEnd() <= interval.getEnd())
    }

    override fun setExtent(extent: Double) {
        TODO("Not yet implemented!")
    }
}
