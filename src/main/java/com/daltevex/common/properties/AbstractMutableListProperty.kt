package com.daltevex.common.properties

import kotlin.reflect.KProperty

/**
 * Abstract mutable list property implementation.
 */
abstract class AbstractMutableListProperty<T> : AbstractListProperty<T>(), MutableListProperty<T> {

    /**
     * One-way binding: every later change of source overwrites this value. The listener is never
     * removed.
     */
    fun bind(source: Property<List<T>>) {
        val binding = object : PropertyListener<List<T>> {
            override fun propertyChanged(event: PropertyEvent<List<T>>) {
                value = event.newValue
            }
        }

        // Bind source to target
        source.addPropertyListener(binding)

        //  Make sure the initial value is right.
        value = source.value
    }

    /**
     * Bi-directionally bind source to target.
     *
     * @param source the source to bind.
     */
    fun bindBidirectional(source: MutableProperty<List<T>>) {
        source.addPropertyListener(object : PropertyListener<List<T>> {
            override fun propertyChanged(event: PropertyEvent<List<T>>) {
                value = event.newValue
            }
        })
        // Changes here are pushed back to source; the other listener pushes source changes here.
        addPropertyListener(object : PropertyListener<List<T>> {
            override fun propertyChanged(event: PropertyEvent<List<T>>) {
                source.value = event.newValue
            }
        })

        //  Make sure the initial value is right.
        value = source.value
    }

    /**
     * Explicitly picks the MutableListProperty default among the inherited delegate
     * implementations.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): List<T> {
        return super<MutableListProperty>.getValue(thisRef, property)
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: List<T>) {
        super<MutableListProperty>.setValue(thisRef, property, value)
    }
}
