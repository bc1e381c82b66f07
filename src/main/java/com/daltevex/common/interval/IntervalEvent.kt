/*
 * Describes an interval change. The old start, end and extent are fixed at construction; the new
 * ones stay 0.0 until setNewValues runs, which PropertyClosedInterval calls before it notifies.
 */
package com.daltevex.common.interval

class IntervalEvent(val oldStart: Double, val oldEnd: Double, val oldExtent: Double) {

    var newStart = 0.0
        private set
    var newEnd = 0.0
        private set
    var newExtent = 0.0
        private set

    fun setNewValues(newStart: Double, newEnd: Double, newExtent: Double) {
        this.newStart = newStart
        this.newEnd = newEnd
        this.newExtent = newExtent
    }

    /**
     * New values are listed before old ones.
     */
    override fun toString(): String {
        return ("IntervalEvent{"
                + "newStart=" + newStart
                + ", newEnd=" + newEnd
                + ", newExtent=" + newExtent
                + ", oldStart=" + oldStart
                + ", oldEnd=" + oldEnd
                + ", oldExtent=" + oldExtent
                + '}')
    }
}
