/*
 * Keeps the listeners of a keyed property map and forwards each change, tagged with its key, to
 * them in order of registration. Listeners are held either strongly or through a weak wrapper. A
 * wrapper whose referent has been collected removes itself the next time an event reaches it, so
 * removal can happen while notifyPropertyChanged is still iterating the list.
 */
package com.daltevex.common.properties

import com.daltevex.common.collection.CollectionFactory
import com.daltevex.common.collection.WeakReference

/**
 * Abstract untyped property maps.
 */
abstract class AbstractProperties<K> : Properties<K> {

    private val listeners: MutableList<PropertiesListener<K>> = CollectionFactory.copyOnWriteArrayList()

    override fun addPropertiesListener(listener: PropertiesListener<K>) {
        listeners.add(listener)
    }

    override fun addWeakPropertiesListener(listener: PropertiesListener<K>) {
        val weakListener = WeakPropertiesListener(listener)
        listeners.add(weakListener)
    }

    override fun removePropertiesListener(listener: PropertiesListener<K>) {
        // Only the wrapper itself passes an instance of this private class, when its referent is
        // gone, so it is removed as is.
        if (listener is WeakPropertiesListener) {
            listeners.remove(listener)
        }
        else {
            // Check for equality or weak equality
            var toRemove: PropertiesListener<K>? = null
            // The loop does not stop at a match, so toRemove ends as the last entry that equals
            // the listener or wraps an equal referent; for example, entries [x, Weak(x)] select
            // Weak(x).
            for (propertiesListener in listeners) {
                val comparable = if (propertiesListener is WeakPropertiesListener) {
                    propertiesListener.reference
                }
                else {
                    propertiesListener
                }
                if (listener == comparable) {
                    toRemove = propertiesListener
                }
            }
            if (toRemove != null) {
                listeners.remove(toRemove)
            }
        }
        listeners.remove(listener)
    }

    protected fun notifyPropertyChanged(name: K, event: PropertyEvent<Any?>) {
        listeners.forEach { it.propertyChanged(name, event) }
    }

    /**
     * Weak reference to a property listener.
     */
    private inner class WeakPropertiesListener(listener: PropertiesListener<K>) : PropertiesListener<K> {

        /**
         * Weak reference.
         */
        private val l_ref: WeakReference<PropertiesListener<K>> = WeakReference(listener)

        override fun propertyChanged(name: K, event: PropertyEvent<Any?>) {
            // Reading the referent into a local keeps it strongly reachable for the call below.
            val l = reference
            if (l != null) {
                // Pass event to listener
                l.propertyChanged(name, event)
            } else {
                // Listener found to be gone. Remove from list.
                this@AbstractProperties.removePropertiesListener(this)
            }
        }

        val reference: PropertiesListener<K>?
            get() = l_ref.get()

        override fun toString(): String {
            val l = reference
            // With the referent gone this yields the text "null", as Kotlin's toString on a null
            // value does.
            return if (l != null) "Weak[" + l + "]" else l.toString()
        }
    }
}
