package com.daltevex.common.properties

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property whose value can be set; it also serves as a Kotlin read/write delegate.
 */
interface MutableProperty<T> : Property<T>, ReadWriteProperty<Any?, T> {

    override var value: T

    /**
     * The default delegate methods ignore thisRef and the Kotlin property, so one instance can
     * back any var.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
