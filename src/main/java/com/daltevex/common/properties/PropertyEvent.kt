/*
 * Immutable pair of a property's value before and after one change.
 */
package com.daltevex.common.properties

data class PropertyEvent<T>(val oldValue: T, val newValue: T) {

    override fun toString(): String {
        return "PropertyEvent{oldValue=$oldValue, newValue=$newValue}"
    }
}
