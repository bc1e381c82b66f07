/*
 * Stores named properties in a map, each wrapped in an ExposedProperty that forwards its inner
 * property's changes, while a per-name listener re-announces those changes to properties listeners
 * together with the key. Because callers hold the wrapper, replaceProperty can swap the inner
 * property without breaking their references. Lookups, value reads and writes by a name that was
 * never added throw through the !! operator.
 */
package com.daltevex.common.properties

open class SimpleProperties : AbstractProperties<String?>(), MutableProperties<String?> {

    private val propertyMap = HashMap<String?, ExposedProperty<Any?>>()
    private val listenerMap = HashMap<String?, PropertyListener<Any?>>()

    override fun iterator(): Iterator<String?> {
        return propertyMap.keys.iterator()
    }

    override fun <T> createProperty(name: String?, value: T): MutableProperty<T> {
        val property = SimpleProperty.newInstance(value)
        return addProperty(name, property)
    }

    /**
     * Re-adding an existing name overwrites both map entries, but the earlier wrapper keeps its
     * listener and still reports changes under that name.
     */
    override fun <T> addProperty(name: String?, property: MutableProperty<T>): MutableProperty<T> {
        val exposedProperty = ExposedProperty(property)

        @Suppress("UNCHECKED_CAST")
        propertyMap[name] = exposedProperty as ExposedProperty<Any?>

        val listener = NamedPropertyListener(name)
        @Suppress("UNCHECKED_CAST")
        exposedProperty.addPropertyListener(listener as PropertyListener<T>)
        listenerMap[name] = listener

        return exposedProperty
    }

    override fun <T> replaceProperty(name: String?, property: MutableProperty<T>): MutableProperty<T> {
        // The name must already exist; the property returned is the new inner one, not the
        // wrapper, and writes through it still reach the wrapper's listeners through its
        // forwarding listener.
        val p = propertyMap[name]!!
        @Suppress("UNCHECKED_CAST")
        (p as ExposedProperty<T>).setSecretProperty(property)

        return property
    }

    override fun getValue(name: String?): Any? {
        return propertyMap[name]!!.value
    }

    override fun setValue(name: String?, value: Any?) {
        propertyMap[name]!!.value = value
    }

    override fun getProperty(name: String?): MutableProperty<Any?> {
        return propertyMap[name]!!
    }

    private inner class NamedPropertyListener(private val name: String?) : PropertyListener<Any?> {

        override fun propertyChanged(event: PropertyEvent<Any?>) {
            notifyPropertyChanged(name, event)
        }
    }

    internal inner class ExposedProperty<T>(private var secret: MutableProperty<T>) : AbstractMutableProperty<T>(), MutableProperty<T> {

        var listener: PropertyListener<T> = object : PropertyListener<T> {
            override fun propertyChanged(event: PropertyEvent<T>) {
                notifyPropertyChanged(event)
            }
        }


        init {
            this.secret.addPropertyListener(listener)
        }

        fun setSecretProperty(secret: MutableProperty<T>) {
            // Moves the forwarding listener to the new inner property and fires one event only
            // when the two values differ by reference; for example, swapping in a property holding
            // an equal but distinct string still notifies.
            if (this.secret !== secret) {
                this.secret.removePropertyListener(listener)
                val oldValue = this.secret.value
                val newValue = secret.value
                this.secret = secret
                this.secret.addPropertyListener(listener)
                if (oldValue !== newValue) {
                    notifyPropertyChanged(PropertyEvent(oldValue, newValue))
                }
            }
        }

        override var value: T
            get() = secret.value
            set(value) {
                secret.value = value
            }
    }
}
