/*
 * Reads and writes of the delegated property go straight to the wrapped value, and the owning
 * object and property metadata are ignored.
 */
package com.daltevex.common.properties

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Exposes a MutableProperty as a Kotlin ReadWriteProperty.
 */
open class KReadWriteProperty<T>(private val property: MutableProperty<T>) : ReadWriteProperty<Any?, T> {

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // The qualifier is needed because the parameter named property shadows the field.
        return this.property.value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.property.value = value
    }
}
