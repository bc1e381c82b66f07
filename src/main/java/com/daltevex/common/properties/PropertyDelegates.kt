/*
 * Wraps a Property or MutableProperty in an anonymous subclass of KReadOnlyProperty or
 * KReadWriteProperty, giving the standard Kotlin delegate types used with by.
 */
package com.daltevex.common.properties

import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty

object PropertyDelegates {

    fun <T> immutable(property: Property<T>): ReadOnlyProperty<Any, T> {
        return object : KReadOnlyProperty<T>(property) {}
    }

    fun <T> mutable(property: MutableProperty<T>): ReadWriteProperty<Any, T> {
        return object : KReadWriteProperty<T>(property) {}
    }
}
