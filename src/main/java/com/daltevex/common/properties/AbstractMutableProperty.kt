/*
 * Supplies a mutable property base whose delegate accessors, getValue and setValue, both resolve
 * to the MutableProperty interface bodies.
 */
package com.daltevex.common.properties

import kotlin.reflect.KProperty

/**
 * Abstract mutable property implementation
 */
abstract class AbstractMutableProperty<T> : AbstractProperty<T>(), MutableProperty<T> {

    /**
     * The explicit super<MutableProperty> picks that interface's body over any other inherited
     * one.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return super<MutableProperty>.getValue(thisRef, property)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        super<MutableProperty>.setValue(thisRef, property, value)
    }
}
