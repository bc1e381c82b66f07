/*
 * Holds the listener list for bounded intervals and passes change events to it. Listeners are kept
 * either directly or inside a WeakBoundedIntervalListener wrapper. Subclasses call
 * notifyBoundedIntervalChanged, and a wrapper whose target was collected removes itself during
 * that notification. The list comes from CollectionFactory.copyOnWriteArrayList.
 */
package com.daltevex.common.interval

import com.daltevex.common.collection.CollectionFactory
import com.daltevex.common.collection.WeakReference

abstract class AbstractBoundedInterval protected constructor() : AbstractMutableInterval(), BoundedInterval {
    /**
     * Full range means the extent exactly equals the distance between maximum and minimum, taken
     * as absolute so an inverted scale counts too; e.g. minimum 10, maximum 0, extent 10 gives
     * true.
     */
    override fun isFullRange(): Boolean {
        return getExtent() == Math.abs(getMaximum() - getMinimum())
    }

    override fun addBoundedIntervalListener(listener: BoundedIntervalListener) {
        listeners.add(listener)
    }

    override fun addWeakBoundedIntervalListener(listener: BoundedIntervalListener) {
        listeners.add(WeakBoundedIntervalListener(listener))
    }

    override fun removeBoundedIntervalListener(listener: BoundedIntervalListener) {
        if (listener is WeakBoundedIntervalListener) {
            listeners.remove(listener)
        } else {
            // A listener may have been added directly or inside a weak wrapper, so each entry is
            // unwrapped before the equals test; if several match, only the last match is removed.
            var toRemove: BoundedIntervalListener? = null
            for (intervalListener: BoundedIntervalListener in listeners) {
                val comparable = if (intervalListener is WeakBoundedIntervalListener) intervalListener.getReference() else intervalListener
                if (listener == comparable) {
                    toRemove = intervalListener
                }
            }
            if (toRemove != null) {
                listeners.remove(toRemove)
            }
        }
    }

    override fun removeBoundedIntervalListeners() {
        listeners.clear()
    }


    private inner class WeakBoundedIntervalListener(listener: BoundedIntervalListener) : BoundedIntervalListener {
        private val l_ref = WeakReference(listener)

        override fun boundedIntervalChanged(event: BoundedIntervalEvent) {
            val l: BoundedIntervalListener? = getReference()
            if (l != null) {
                l.boundedIntervalChanged(event)
            } else {
                // The target was collected, so this wrapper unregisters itself; it is itself a
                // weak wrapper, so the first branch removes it directly.
                removeBoundedIntervalListener(this)
            }
        }

        public fun getReference(): BoundedIntervalListener? {
            return l_ref.get()
        }

        override fun toString(): String {
            val l: BoundedIntervalListener? = getReference()
            return if (l != null) "Weak[" + l + "]" else this::class.toString() + "@" + hashCode()
        }
    }

    protected fun notifyBoundedIntervalChanged(event: BoundedIntervalEvent) {
        for (listener: BoundedIntervalListener in listeners) {
            listener.boundedIntervalChanged(event)
        }
    }

    private val listeners: MutableList<BoundedIntervalListener> = CollectionFactory.copyOnWriteArrayList()
}
