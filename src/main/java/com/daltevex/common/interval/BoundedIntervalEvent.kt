/*
 * Holds the old minimum, maximum and extent limits of a bounded interval, set at construction; the
 * new values stay 0.0 until setNewValues fills them in.
 */
package com.daltevex.common.interval

class BoundedIntervalEvent(private val oldMinimum: Double, private val oldMaximum: Double, private val oldMinimumExtent: Double, private val oldMaximumExtent: Double) {

    private var newMinimum = 0.0
    private var newMaximum = 0.0
    private var newMinimumExtent = 0.0
    private var newMaximumExtent = 0.0

    public fun setNewValues(newMinimum: Double, newMaximum: Double, newMinimumExtent: Double, newMaximumExtent: Double) {
        this.newMinimum = newMinimum
        this.newMaximum = newMaximum
        this.newMinimumExtent = newMinimumExtent
        this.newMaximumExtent = newMaximumExtent
    }
}
