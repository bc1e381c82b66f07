package com.daltevex.common.properties

import com.daltevex.common.collection.CollectionFactory
import com.daltevex.common.collection.WeakReference

/**
 * Abstract property implementation
 */
abstract class AbstractProperty<T> : Property<T> {

    /**
     * The list is created on first add or remove; notification skips creating it when nothing
     * registered.
     */
    private val listenersDelegate = lazy { CollectionFactory.copyOnWriteArrayList<PropertyListener<T>>() }
    private val listeners: MutableList<PropertyListener<T>> by listenersDelegate

    override fun addPropertyListener(listener: PropertyListener<T>) {
        listeners.add(listener)
    }

    /**
     * Held only weakly; the caller must keep a strong reference to keep receiving events.
     */
    override fun addWeakPropertyListener(listener: PropertyListener<T>) {
        val weakListener = WeakPropertyListener(listener)

        addPropertyListener(weakListener)
    }

    /**
     * Matches the listener itself or a weak wrapper whose referent equals it; only the last match
     * is removed.
     */
    override fun removePropertyListener(listener: PropertyListener<T>) {
        val toRemove = listeners.lastOrNull { it == listener || (it as? WeakPropertyListener)?.reference == listener }
        if (toRemove != null) {
            listeners.remove(toRemove)
        }
    }

    protected fun notifyPropertyChanged(event: PropertyEvent<T>) {
        if (listenersDelegate.isInitialized()) {
            listeners.forEach { it.propertyChanged(event) }
        }
    }

    /**
     * Weak reference to a property listener.
     */
    private inner class WeakPropertyListener(listener: PropertyListener<T>) : PropertyListener<T> {

        /**
         * Weak reference.
         */
        private val l_ref = WeakReference(listener)

        /**
         * Self-removal during notification works because the list is copy-on-write.
         */
        override fun propertyChanged(event: PropertyEvent<T>) {
            val l = reference
            if (l != null) {
                //  Pass event to listener
                l.propertyChanged(event)
            } else {
                //  Listener found to be gone. Remove from list.
                removePropertyListener(this)
            }
        }

        val reference: PropertyListener<T>?
            get() = l_ref.get()

        override fun toString(): String {
            val l = reference
            // When the referent is collected this yields "null".
            return if (l != null) "Weak[$l]" else l.toString()
        }
    }
}
