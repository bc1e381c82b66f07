/*
 * Layers overridable values over a set of default properties, with one shared Boolean flag
 * deciding whether overrides apply. Keys come from the defaults. getProperty lazily builds one
 * OverrideProperty per key, caches it and forwards its events under that key. Reads of keys
 * without a wrapper go straight to the defaults. Writes go through a wrapper, which stores them as
 * overrides when the flag is on and otherwise writes the default. Creating, adding or replacing
 * properties is not supported.
 */
package com.daltevex.common.properties

/**
 * Maintains multiple named properties, based on default values,
 * which can be overridden.
 *
 */
open class OverrideProperties<K>(
    private val defaults: MutableProperties<K>,
    private val overrideDefaults: MutableProperty<Boolean>
) : AbstractProperties<K>(), MutableProperties<K> {
    private val propertyMap: MutableMap<K, OverrideProperty<Any?>> = HashMap()
    private val listenerMap: MutableMap<K, PropertyListener<Any?>> = HashMap()

    override fun iterator(): Iterator<K> {
        return defaults.iterator()
    }

    var isOverrideDefaults: Boolean
        get() = overrideDefaults.value
        set(overrideDefaults) {
            this.overrideDefaults.value = overrideDefaults
        }

    override fun <T> createProperty(name: K, value: T): MutableProperty<T> {
            throw UnsupportedOperationException()
    }

    override fun <T> addProperty(name: K, property: MutableProperty<T>): MutableProperty<T> {
        throw UnsupportedOperationException()
    }

    override fun <T> replaceProperty(name: K, property: MutableProperty<T>): MutableProperty<T> {
        throw UnsupportedOperationException()
    }

    override fun getValue(name: K): Any? {
        // A key without a wrapper has never been overridden, so the default is returned without
        // creating one.
        return if (overrideDefaults.value && propertyMap.containsKey(name)) {
            propertyMap[name]!!.value
        } else {
            defaults.getValue(name)
        }
    }

    override fun setValue(name: K, value: Any?) {
        // getProperty creates the wrapper for this key when it is not there yet.
        val property = getProperty(name)
        property.value = value
    }

    override fun getProperty(name: K): OverrideProperty<Any?> {
        if (propertyMap.containsKey(name)) {
            return propertyMap[name]!!
        } else {
            val property = createProperty(name, overrideDefaults, defaults.getProperty(name))
            registerPropertyListener(name, property)
            propertyMap[name] = property
            return property
        }
    }

    /**
     * Only wrapped keys get this forwarding listener, so a change to the default of a key never
     * passed to getProperty raises no event here.
     */
    protected fun registerPropertyListener(name: K, property: MutableProperty<Any?>) {
        property.addPropertyListener(object : PropertyListener<Any?> {
            override fun propertyChanged(event: PropertyEvent<Any?>) {
                notifyPropertyChanged(name, PropertyEvent(event.oldValue, event.newValue))
            }
        })
    }

    /**
     * Hook for subclasses to supply another OverrideProperty type for each key.
     */
    protected open fun createProperty(
        name: K,
        overrideDefaults: MutableProperty<Boolean>,
        defaultProperty: MutableProperty<Any?>
    ): OverrideProperty<Any?> {
        return OverrideProperty(overrideDefaults, defaultProperty)
    }

    /**
     * Removes all overriden values.
     */
    fun reset() {
        // Each wrapper clears its override only while the flag is on.
        for (property in propertyMap.values) {
            property.reset()
        }
    }

    private inner class NamedPropertyListener private constructor(private val name: K) : PropertyListener<Any?> {
        override fun propertyChanged(event: PropertyEvent<Any?>) {
            this@OverrideProperties.notifyPropertyChanged(name, event)
        }
    }

    companion object {
        var PROPERTY_OVERRIDE_DEFAULTS: String? = "overrideDefaults"
    }
}
