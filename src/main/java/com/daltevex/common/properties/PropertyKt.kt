/*
 * Runs a callback once with a property's value: immediately when it is non-null, otherwise with
 * the new value from the next change event.
 */
@file:JvmName("PropertyKt")

package com.daltevex.common.properties

fun <T> Property<T>.wait(callback: (T) -> Unit) {
    if (value != null) {
        callback(value)
    } else {
        val listener = object : PropertyListener<T> {
            override fun propertyChanged(event: PropertyEvent<T>) {
                removePropertyListener(this)
                callback(event.newValue)
            }
        }
        addPropertyListener(listener)
    }
}
