/*
 * Keeps one property per enum key and re-announces every change under that key. Each added
 * property is hidden inside an ExposedProperty wrapper, which listens to it and fires its own
 * events. A NamedPropertyListener on the wrapper then calls the container's notifyPropertyChanged
 * with the key. Callers hold the wrapper, so replaceProperty can later swap the inner property in
 * place without breaking their references. Lookups by a key that was never added fail with a
 * NullPointerException from the !! operators.
 */
package com.daltevex.common.properties

import com.daltevex.common.collection.EnumMap

/**
 * Provides arbitrary properties, identified by a enum.
 */
open class EnumProperties<K: Enum<K>>(enums: Array<K>) : AbstractProperties<K>(), MutableProperties<K> {
    private val propertyMap = EnumMap<K, ExposedProperty<Any?>>(enums)
    /**
     * Remembers the NamedPropertyListener for each key so it can be detached from the old wrapper
     * when the same key is added again.
     */
    private val listenerMap = EnumMap<K, PropertyListener<Any?>>(enums)

    constructor(enums: Array<K>, vararg pairs: Pair<K, Any?>) : this(enums) {
        pairs.forEach {
            createProperty(it.first, it.second)
        }
    }

    override fun iterator(): Iterator<K> {
        return propertyMap.keys.iterator()
    }

    override fun <T> createProperty(name: K, value: T): MutableProperty<T> {
        return addProperty(name, SimpleProperty.newInstance(value))
    }

    override fun <T> addProperty(name: K, property: MutableProperty<T>): MutableProperty<T> {
        val exposedProperty = ExposedProperty(property)
        // Adding a key a second time overwrites the map entry; the earlier wrapper no longer
        // forwards events here.
        listenerMap[name]?.let { propertyMap[name]?.removePropertyListener(it) }
        propertyMap.put(name, exposedProperty as ExposedProperty<Any?>)

        val listener = NamedPropertyListener(name)
        exposedProperty.addPropertyListener(listener as PropertyListener<T>)
        listenerMap.put(name, listener as PropertyListener<Any?>)

        return exposedProperty
    }

    override fun <T> replaceProperty(name: K, property: MutableProperty<T>): MutableProperty<T> {
        // Only the inner property changes; the wrapper, its key listener and any references
        // callers hold stay the same. Returns the passed property, not the wrapper.
        val exposedProperty = propertyMap[name]!!
        (exposedProperty as ExposedProperty<T>).setSecretProperty(property)
        return property
    }

    override fun getValue(name: K): Any? {
        return propertyMap[name]!!.value
    }

    override fun setValue(name: K, value: Any?) {
        propertyMap[name]!!.value = value
    }

    override fun getProperty(name: K): MutableProperty<Any?> {
        return propertyMap[name]!!
    }

    private inner class NamedPropertyListener(private val name: K) : PropertyListener<Any?> {

        override fun propertyChanged(event: PropertyEvent<Any?>) {
            this@EnumProperties.notifyPropertyChanged(name, event)
        }

    }

    inner class ExposedProperty<T>(secret: MutableProperty<T>) : AbstractMutableProperty<T>(), MutableProperty<T> {
        private var property = secret

        var listener: PropertyListener<T> = object : PropertyListener<T> {
            override fun propertyChanged(event: PropertyEvent<T>) {
                notifyPropertyChanged(event)
            }
        }

        init {
            property.addPropertyListener(listener)
        }

        override var value: T
            get() {
                return property.value
            }
            set(value) {
                property.value = value
            }

        fun setSecretProperty(secret: MutableProperty<T>) {
            // Identity check: passing the instance already held does nothing, not even an event.
            if (property !== secret) {
                property.removePropertyListener(listener)
                // Both values are read before the swap so the event describes the change seen
                // through the wrapper. Values equal by equals produce no event, so replacing a
                // property holding 3 with another holding 3 stays silent.
                val oldValue = property.value
                val newValue = secret.value
                this.property = secret
                property.addPropertyListener(listener)
                println("setSecretProperty: $oldValue -> $newValue: ${oldValue != newValue}")
                if (oldValue != newValue) {
                    notifyPropertyChanged(PropertyEvent(oldValue, newValue))
                }
            }
        }
    }
}
