package com.daltevex.common.interval

import com.daltevex.common.properties.MutableProperty
import com.daltevex.common.properties.PropertyEvent
import com.daltevex.common.properties.PropertyListener
import com.daltevex.common.properties.SimpleProperty

/**
 * A property closed interval is a closed interval [start;end] defined by the start property and the end property.
 * It can be used to create an open interval if [contains] is overridden.
 *
 */
open class PropertyClosedInterval(start: Double, extent: Double) : ClosedInterval() {
    private val start: MutableProperty<Double>

    private val end: MutableProperty<Double>

    init {
        this.start = SimpleProperty<Double>(start)
        // The end is stored as an absolute value, so later changes to start leave end fixed and
        // change the extent instead. An infinite extent gives an infinite end, even from an
        // infinite start.
        this.end = SimpleProperty<Double>(if (extent.isInfinite()) extent else this.start.value + extent)
        this.start.addPropertyListener(object : PropertyListener<Double> {
            override fun propertyChanged(event: PropertyEvent<Double>) {
                // The old extent is rebuilt from the previous start. For example, moving start
                // from 1 to 3 with end 10 reports an old extent of 9 and a new extent of 7.
                val e = IntervalEvent(event.oldValue, getEnd(), getEnd() - event.oldValue)
                e.setNewValues(getStart(), getEnd(), getExtent())
                notifyIntervalChanged(e)
            }
        })
        this.end.addPropertyListener(object : PropertyListener<Double> {
            override fun propertyChanged(event: PropertyEvent<Double>) {
                val e = IntervalEvent(getStart(), event.oldValue, event.oldValue - getStart())
                e.setNewValues(getStart(), getEnd(), getExtent())
                notifyIntervalChanged(e)
            }
        })
    }

    override fun getStartProperty(): MutableProperty<Double> {
        return start
    }

    override fun getEndProperty(): MutableProperty<Double> {
        return end
    }

    override fun getStart(): Double {
        return start.value
    }

    override fun setStart(start: Double) {
        this.start.value = start
    }

    override fun getEnd(): Double {
        return end.value
    }

    override fun setEnd(end: Double) {
        this.end.value = end
    }

    override fun getExtent(): Double {
        return super.getExtent()
    }

    override fun setExtent(extent: Double) {
        // Only end moves here, and start stays the same.
        end.value = getStart() + extent
    }

    override fun setValue(value: Double, extent: Double) {
        // The start and end are set separately, so listeners receive two events, and the first one
        // sees the new start with the old end.
        start.value = value
        end.value = value + extent
    }

    override fun toString(): String {
        return "PropertyClosedInterval{" +
                "start=" + getStart() +
                ", end=" + getEnd() +
                ", extent=" + getExtent() +
                '}'
    }
}
