package com.daltevex.common.properties

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Exposes a Property as a Kotlin ReadOnlyProperty.
 */
open class KReadOnlyProperty<T>(private val property: Property<T>) : ReadOnlyProperty<Any?, T> {
    /**
     * Reads the wrapped property on every access, so delegated fields always show its current
     * value.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return this.property.value
    }
}
