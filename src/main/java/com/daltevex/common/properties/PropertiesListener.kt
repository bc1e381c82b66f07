/*
 * Callback told which named property changed, with its old and new values.
 */
package com.daltevex.common.properties

interface PropertiesListener<K> {

    fun propertyChanged(name: K, event: PropertyEvent<Any?>)
}
