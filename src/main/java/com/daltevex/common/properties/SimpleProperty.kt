/*
 * Observable single value on Delegates.observable: after each assignment, listeners are notified
 * only when old and new differ by equals, so reassigning an equal value stays silent.
 */
package com.daltevex.common.properties

import kotlin.properties.Delegates

class SimpleProperty<T>(value: T) : AbstractMutableProperty<T>(), MutableProperty<T> {

    override var value: T by Delegates.observable(value) { _, oldValue, newValue  ->
        if (oldValue != newValue) {
            notifyPropertyChanged(PropertyEvent(oldValue, newValue))
        }
    }

    override fun toString(): String {
        return "SimpleProperty{value=$value}"
    }

    companion object {

        fun <T> newInstance(value: T): SimpleProperty<T> {
            return SimpleProperty(value)
        }
    }
}
