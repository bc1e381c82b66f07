package com.daltevex.common.interval

import com.daltevex.common.properties.MutableProperty

/**
 * A mutable interval extends the Interval interface.
 * It contains properties that can be set.
 *
 */
interface MutableInterval : Interval {
    /**
     * @return The start property.
     */
    override fun getStartProperty(): MutableProperty<Double>

    /**
     * @return The end property
     */
    override fun getEndProperty(): MutableProperty<Double>


    /**
     * @param start Change the start of the interval.
     */
    fun setStart(start: Double)

    /**
     * @param end change the end of the interval.
     */
    fun setEnd(end: Double)

    /**
     * @param extent change the extent of the interval.
     */
    fun setExtent(extent: Double)

    /**
     * Sets the start value and the extent of the interval.
     *
     * @param value  Start value to set.
     * @param extent Extent to set.
     */
    fun setValue(value: Double, extent: Double)
}
