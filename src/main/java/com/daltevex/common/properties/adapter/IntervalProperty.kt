/*
 * Adapts one endpoint of a MutableInterval into a non-null Double property, so that property
 * listeners also see changes made directly on the interval. The side field picks whether get, set
 * and event forwarding use the start or the end.
 */
package com.daltevex.common.properties.adapter

import com.daltevex.common.interval.IntervalEvent
import com.daltevex.common.interval.IntervalListener
import com.daltevex.common.interval.MutableInterval
import com.daltevex.common.properties.AbstractMutableProperty
import com.daltevex.common.properties.PropertyEvent

class IntervalProperty(
        private val interval: MutableInterval,
        private var side: Value
): AbstractMutableProperty<Double>() {

    init {
        // This listener fires for any interval change, so a move of only the opposite endpoint
        // still notifies with this side's old and new values taken from the event.
        interval.addIntervalListener(object : IntervalListener {
            override fun intervalChanged(event: IntervalEvent) {
                when (side) {
                    Value.Start -> {
                        notifyPropertyChanged(PropertyEvent(event.oldStart, event.newStart))
                    }
                    Value.End -> {
                        notifyPropertyChanged(PropertyEvent(event.oldEnd, event.newEnd))
                    }
                }
            }
        })
    }

    /**
     * Nothing is cached; each read queries the interval, so it returns the interval's current
     * endpoint.
     */
    override var value: Double
        get() {
            return when (side) {
                Value.Start -> {
                    interval.getStart()
                }
                Value.End -> {
                    interval.getEnd()
                }
            }
        }
        set(value) {
            when (side) {
                Value.Start -> {
                    interval.setStart(value)
                }
                Value.End -> {
                    interval.setEnd(value)
                }
            }
        }

    enum class Value {
        Start, End
    }
}
