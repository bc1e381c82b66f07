package com.daltevex.common.interval

class OpenInterval(start: Double, extent: Double) : PropertyClosedInterval(start, extent) {


    /**
     * Tests if a specified value is in this interval.
     * Returns `true` if [start]<=value<[end]
     *
     * @param value A double
     * @return `true` iff this interval contains value, else false.
     */
    override fun contains(value: Double): Boolean {
        // The end is excluded, so for example [2, 5) contains 2 but not 5, and an interval with
        // zero extent contains nothing.
        return getStart() <= value && getEnd() > value
    }

}
