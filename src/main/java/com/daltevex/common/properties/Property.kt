/*
 * An observable value whose listeners can be held strongly or weakly, and removed.
 */
package com.daltevex.common.properties

interface Property<T> {

    val value: T

    fun addPropertyListener(listener: PropertyListener<T>)

    fun addWeakPropertyListener(listener: PropertyListener<T>)

    fun removePropertyListener(listener: PropertyListener<T>)
}
