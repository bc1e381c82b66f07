/*
 * Chooses between a default property and a lazily created override property according to a shared
 * Boolean flag. Reads return the override only when the flag is on and an override exists. Writes
 * create the override on demand when the flag is on and otherwise go to the default. Three
 * listeners keep events in step with what value returns: default changes are forwarded only while
 * the flag is off, and override changes only while it is on. Toggling the flag fires one event
 * from the old visible value to the new one.
 */
package com.daltevex.common.properties

/**
 * Delegates to a given default property, unless it is set to be overridden.
 *
 */
open class OverrideProperty<T>(
    private val overrideDefaults: MutableProperty<Boolean>,
    protected open val defaultProperty: MutableProperty<T>
) : AbstractMutableProperty<T>(), MutableProperty<T> {

    private var storedOverrideProperty: MutableProperty<T>? = null

    val overridePropertyListener: PropertyListener<T> = object : PropertyListener<T> {
        override fun propertyChanged(event: PropertyEvent<T>) {
            if (overrideDefaults.value) {
                notifyPropertyChanged(PropertyEvent(event.oldValue, event.newValue))
            }
        }
    }

    init {
        overrideDefaults.addPropertyListener(object : PropertyListener<Boolean> {
            override fun propertyChanged(event: PropertyEvent<Boolean>) {
                val defaultValue = defaultProperty.value
                // Without an override both values are the same object, so toggling raises no
                // event. The comparison is by identity, not equals.
                val overrideValue: T = if (storedOverrideProperty != null) storedOverrideProperty!!.value else defaultValue
                if (defaultValue !== overrideValue) {
                    if (event.newValue) {
                        notifyPropertyChanged(PropertyEvent(defaultValue, overrideValue))
                    } else {
                        notifyPropertyChanged(PropertyEvent(overrideValue, defaultValue))
                    }
                }
            }
        })

        defaultProperty.addPropertyListener(object : PropertyListener<T> {
            override fun propertyChanged(event: PropertyEvent<T>) {
                if (!overrideDefaults.value) {
                    notifyPropertyChanged(PropertyEvent(event.oldValue, event.newValue))
                }
            }
        })
    }

    /**
     * The override starts as a copy of the default's current value. Subclasses replacing this must
     * pass their property through addProperty, or its changes will not be forwarded.
     */
    protected open fun createOverrideProperty(): MutableProperty<T> {
        val overrideProperty = SimpleProperty.newInstance(defaultProperty.value)
        return addProperty(overrideProperty)
    }

    val overrideProperty: MutableProperty<T>?
        get() {
            if (storedOverrideProperty == null) {
                storedOverrideProperty = createOverrideProperty()
            }
            return storedOverrideProperty
        }

    protected fun addProperty(overrideProperty: MutableProperty<T>): MutableProperty<T> {
        overrideProperty.addPropertyListener(overridePropertyListener)
        return overrideProperty
    }

    protected fun removeProperty(overrideProperty: MutableProperty<T>) {
        overrideProperty.removePropertyListener(overridePropertyListener)
    }

    override var value: T
        get() {
            return if (overrideDefaults.value && storedOverrideProperty != null) {
                storedOverrideProperty!!.value
            } else {
                defaultProperty.value
            }
        }
        set(value) {
            if (overrideDefaults.value) {
                overrideProperty!!.value = value
            } else {
                defaultProperty.value = value
            }
        }

    /**
     * Here null means the value is not overridden, which cannot be told apart from an override
     * whose value is null.
     */
    val overrideValue: T?
        get() {
            return if (overrideDefaults.value && storedOverrideProperty != null) {
                storedOverrideProperty!!.value
            } else {
                null
            }
        }

    fun reset() {
        // Only while the flag is on does resetting change the visible value, so only then is the
        // listener detached and an event fired. The unconditional clear below drops the override
        // silently when the flag is off.
        if (overrideDefaults.value && storedOverrideProperty != null) {
            val oldValue = storedOverrideProperty!!.value
            val newValue = defaultProperty.value
            removeProperty(storedOverrideProperty!!)
            storedOverrideProperty = null
            if (oldValue !== newValue) {
                notifyPropertyChanged(PropertyEvent(oldValue, newValue))
            }
        }
        storedOverrideProperty = null
    }

}
