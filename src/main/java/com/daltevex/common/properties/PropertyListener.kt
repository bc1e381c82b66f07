/*
 * Single-method observer receiving each value change of one property.
 */
package com.daltevex.common.properties

interface PropertyListener<T> {

    fun propertyChanged(event: PropertyEvent<T>)
}
