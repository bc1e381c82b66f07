/*
 * Adapts one endpoint of a MutableBoundedInterval into a nullable Double property. Reads and
 * writes go straight to the interval, and the interval's change events are turned into
 * property-change notifications for that same endpoint. The startEnd field picks which endpoint
 * all three paths use.
 */
package com.daltevex.common.properties.adapter

import com.daltevex.common.interval.IntervalEvent
import com.daltevex.common.interval.IntervalListener
import com.daltevex.common.interval.MutableBoundedInterval
import com.daltevex.common.properties.AbstractMutableProperty
import com.daltevex.common.properties.PropertyEvent

class BoundedIntervalProperty(
        private val interval: MutableBoundedInterval,
        private var startEnd: StartEnd
): AbstractMutableProperty<Double?>() {

    init {
        // This listener is registered once, at construction, and forwards every interval change,
        // so moving only the other endpoint still emits an event for this side.
        interval.addIntervalListener(object : IntervalListener {
            override fun intervalChanged(event: IntervalEvent) {
                when (startEnd) {
                    StartEnd.Start -> {
                        notifyPropertyChanged(PropertyEvent(event.oldStart, event.newStart))
                    }
                    StartEnd.End -> {
                        notifyPropertyChanged(PropertyEvent(event.oldEnd, event.newEnd))
                    }
                }
            }
        })
    }

    override var value: Double?
        get() {
            return when (startEnd) {
                StartEnd.Start -> {
                    interval.getStart()
                }
                StartEnd.End -> {
                    interval.getEnd()
                }
            }
        }
        set(value) {
            when (startEnd) {
                StartEnd.Start -> {
                    // Assigning null throws a NullPointerException from !! before the interval is
                    // touched.
                    interval.setStart(value!!)
                }
                StartEnd.End -> {
                    interval.setEnd(value!!)
                }
            }
        }

    enum class StartEnd {
        Start, End
    }


}
