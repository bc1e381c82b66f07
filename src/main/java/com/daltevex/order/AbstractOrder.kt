/*
 * Holds the listener list shared by Order implementations and gives subclasses one notify method
 * per event kind, each calling the matching callback on every registered entry. A listener can be
 * added directly or wrapped in a WeakOrderListener that keeps it only through a WeakReference.
 * When a wrapper finds its reference null on an event, it removes itself through
 * removeOrderListener and the event is not passed on.
 */
package com.daltevex.order

import com.daltevex.common.collection.CollectionFactory
import com.daltevex.common.collection.WeakReference

abstract class AbstractOrder<E> : Order<E> {

    override fun addOrderListener(listener: OrderListener<E>) {
        listeners.add(listener)
    }

    override fun addWeakOrderListener(listener: OrderListener<E>) {
        listeners.add(WeakOrderListener(listener))
    }

    override fun removeOrderListener(listener: OrderListener<E>) {
        // A wrapper is passed in here when it removes itself; otherwise the loop finds the entry
        // that is the listener or wraps it. Only the last match is kept, so at most one entry goes
        // per call.
        if (listener is AbstractOrder<*>.WeakOrderListener) {
            listeners.remove(listener)
        } else {
            var toRemove: OrderListener<E>? = null
            for (orderListener in listeners) {

                val l = if (orderListener is AbstractOrder<*>.WeakOrderListener) orderListener.reference else orderListener

                if (listener == l) {
                    toRemove = orderListener
                }
            }

            if (toRemove != null) {
                listeners.remove(toRemove)
            }
        }
    }

    /**
     * Clears plain and weak entries alike.
     */
    fun removeFilterListeners() {
        listeners.clear()
    }


    /**
     * The event may be null; DefaultVisibleOrder sends null after moves and setOrder.
     */
    protected fun notifyOrderChanged(event: OrderEvent<E>?) {
        for (listener in listeners) {
            listener.orderChanged(event)
        }
    }


    protected fun notifyOrderVisibility(event: OrderEvent<E>) {
        for (listener in listeners) {
            listener.orderVisibility(event)
        }
    }

    protected fun notifyOrderAdded(event: OrderEvent<E>) {
        for (listener in listeners) {
            listener.orderAdded(event)
        }
    }

    protected fun notifyOrderRemoved(event: OrderEvent<E>) {
        for (listener in listeners) {
            listener.orderRemoved(event)
        }
    }

    /**
     * Subclasses that can be iterated override this; DefaultVisibleOrder returns its visible
     * list's iterator.
     */
    override fun iterator(): Iterator<E> {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    /**
     * Forwards each callback to the wrapped listener while reference is non-null; once it is null,
     * the wrapper unregisters itself instead of delivering.
     */
    private inner class WeakOrderListener(listener: OrderListener<E>) : OrderListener<E> {
        private val l_ref: WeakReference<OrderListener<E>> = WeakReference(listener)

        override fun orderChanged(event: OrderEvent<E>?) {
            val l = reference
            if (l != null) {
                l.orderChanged(event)
            } else {
                this@AbstractOrder.removeOrderListener(this)
            }
        }

        override fun orderVisibility(event: OrderEvent<E>) {
            val l = reference
            if (l != null) {
                l.orderVisibility(event)
            } else {
                this@AbstractOrder.removeOrderListener(this)
            }
        }

        override fun orderAdded(event: OrderEvent<E>) {
            val l = reference
            if (l != null) {
                l.orderAdded(event)
            } else {
                this@AbstractOrder.removeOrderListener(this)
            }
        }

        override fun orderRemoved(event: OrderEvent<E>) {
            val l = reference
            if (l != null) {
                l.orderRemoved(event)
            } else {
                this@AbstractOrder.removeOrderListener(this)
            }
        }

        val reference: OrderListener<E>?
            get() = l_ref.get()
    }

    /**
     * Holds plain listeners and weak wrappers side by side, in the order they were added.
     */
    private val listeners = CollectionFactory.copyOnWriteArrayList<OrderListener<E>>()

}
