/*
 * Holds and notifies interval listeners for mutable intervals. Subclasses report changes through
 * notifyIntervalChanged, which calls each listener in the order it was added. A weakly added
 * listener is wrapped around a WeakReference, and the wrapper forwards events only while get
 * returns the target.
 */
package com.daltevex.common.interval

import com.daltevex.common.collection.CollectionFactory
import com.daltevex.common.collection.WeakReference

/**
 * Keeps the interval listeners in a copy-on-write list, so a listener may remove itself while
 * events are being sent.
 */
abstract class AbstractMutableInterval : MutableInterval {

    private val listeners: MutableList<IntervalListener> = CollectionFactory.copyOnWriteArrayList()

    override fun addIntervalListener(listener: IntervalListener) {
        listeners.add(listener)
    }

    override fun addWeakIntervalListener(listener: IntervalListener) {
        listeners.add(WeakIntervalListener(listener))
    }

    override fun removeIntervalListener(listener: IntervalListener) {
        // A wrapper is matched as itself. Any other listener is compared against plain entries and
        // against the targets of wrappers, and the last match found is the one removed.
        if (listener is WeakIntervalListener) {
            listeners.remove(listener)
        } else {
            var toRemove: IntervalListener? = null
            for (intervalListener in listeners) {
                val comparable = if (intervalListener is WeakIntervalListener) intervalListener.reference else intervalListener
                if (listener == comparable) {
                    toRemove = intervalListener
                }
            }
            if (toRemove != null) {
                listeners.remove(toRemove)
            }
        }
    }

    override fun removeIntervalListeners() {
        listeners.clear()
    }

    protected fun notifyIntervalChanged(event: IntervalEvent) {
        for (listener in listeners) {
            listener.intervalChanged(event)
        }
    }

    private inner class WeakIntervalListener(listener: IntervalListener) : IntervalListener {

        private val l_ref = WeakReference(listener)

        override fun intervalChanged(event: IntervalEvent) {
            val l = reference
            if (l != null) {
                l.intervalChanged(event)
            } else {
                // The target is gone, so the wrapper takes itself out and is not called again.
                removeIntervalListener(this)
            }
        }

        val reference: IntervalListener?
            get() = l_ref.get()
    }
}
