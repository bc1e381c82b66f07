package com.daltevex.common.properties

/**
 * Maintains multiple named properties.
 *
 */
interface MutableProperties<K> : Properties<K> {

    /**
     * Allocates a named property with an initial value.
     */
    fun <T> createProperty(name: K, value: T): MutableProperty<T>

    /**
     * Adds an existing property under the given name.
     * Override: returns MutableProperty that only allows to modify the value, but not to replace the property.
     */
    fun <T> addProperty(name: K, property: MutableProperty<T>): MutableProperty<T>

    /**
     * Replaces an existing property with another.
     */
    fun <T> replaceProperty(name: K, property: MutableProperty<T>): MutableProperty<T>

    /**
     * Sets a value to the named property.
     */
    fun setValue(name: K, value: Any?)

    /**
     * Retrieves a named property.
     */
    override fun getProperty(name: K): MutableProperty<Any?>
}
