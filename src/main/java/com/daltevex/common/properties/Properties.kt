/*
 * A keyed set of properties: iterating yields the keys, lookups return a property or its value,
 * and listeners observe changes by key.
 */
package com.daltevex.common.properties

interface Properties<K> : Iterable<K> {

    override fun iterator(): Iterator<K>

    fun getProperty(name: K): Property<Any?>?

    fun getValue(name: K): Any?

    fun addPropertiesListener(listener: PropertiesListener<K>)

    fun addWeakPropertiesListener(listener: PropertiesListener<K>)

    fun removePropertiesListener(listener: PropertiesListener<K>)
}
