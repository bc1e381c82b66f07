package com.daltevex.common.filter

import com.daltevex.common.collection.CollectionFactory
import com.daltevex.common.collection.WeakReference

/**
 * Listeners sit in a copy-on-write list, so one may remove itself while events are being sent.
 */
abstract class AbstractFilter<E> : MutableFilter<E> {

    override var isEnabled = true

    /**
     * Filter-listeners of this composite.
     */
    private val listeners = CollectionFactory.copyOnWriteArrayList<FilterListener<E>>()

    override fun addFilterListener(listener: FilterListener<E>) {
        listeners.add(listener)
    }

    override fun addWeakFilterListener(listener: FilterListener<E>) {
        listeners.add(WeakFilterListener(listener))
    }

    override fun removeFilterListener(listener: FilterListener<E>) {
        // A wrapper is removed directly; this is how a collected weak listener drops itself.
        if (listener is WeakFilterListener) {
            listeners.remove(listener)
        } else {
            // Figure out the WeakReference's around the listener
            var toRemove : FilterListener<E>? = null
            // A plain listener may have been added weakly, so wrappers are unwrapped before
            // comparing; only the last match is removed.
            for (filterListener in listeners) {
                val comparable = if (filterListener is WeakFilterListener) filterListener.reference else filterListener
                if (listener == comparable)
                    toRemove = filterListener
            }
            if (toRemove != null)
                listeners.remove(toRemove)
        }
    }

    override fun removeFilterListeners() {
        listeners.clear()
    }

    /**
     * Sends a [FilterEvent][com.daltevex.common.filter.FilterEvent] to all
     * [FilterListener][com.daltevex.common.filter.FilterListener]s.
     *
     * @param event the event to send.
     */
    protected fun notifyFilteredChanged(event: FilterEvent<E>) {
        // Iterates a snapshot, so listeners removed during dispatch still get this event.
        for (listener in listeners) {
            listener.filterChanged(event)
        }
    }

    /**
     * A weak listener simply is a [FilterListener][com.daltevex.common.filter.FilterListener] that
     * wraps another [FilterListener][com.daltevex.common.filter.FilterListener] and keeps a weak
     * reference to it.
     *
     * When this listener has to notify its listener but finds out, that its referenced listener has
     * become a [null] pointer (it has been already Garbage Collected), it removes itself from the
     * list of filter listener of its parent, the filter.
     */
    private inner class WeakFilterListener(listener: FilterListener<E>) : FilterListener<E> {

        /**
         * Reference to the listener
         */
        private val l_ref = WeakReference(listener)

        override fun filterChanged(event: FilterEvent<E>) {
            val l = reference
            // Once the target has been collected, the wrapper unregisters itself on its next
            // event.
            if (l != null)
                l.filterChanged(event)
            else
                this@AbstractFilter.removeFilterListener(this)
        }

        /**
         * Returns the listener being referenced.
         *
         * @return listener
         */
        val reference: FilterListener<E>?
            get() = l_ref.get()
    }

    companion object {
        /**
         * Kept for serialization compatibility; changing it breaks reading earlier serialized
         * data.
         */
        private val serialVersionUID = 6388032080849307737L
    }
}
