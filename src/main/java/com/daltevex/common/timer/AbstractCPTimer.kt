/*
 * Holds the CPTimerListener list for CPTimer implementations, leaving restart and firing to
 * subclasses, which read the protected list themselves.
 */
package com.daltevex.common.timer

import com.daltevex.common.collection.CollectionFactory

abstract class AbstractCPTimer : CPTimer {
    protected var listeners = CollectionFactory.copyOnWriteArrayList<CPTimerListener>()

    override fun addTimerListener(listener: CPTimerListener) {
        listeners.add(listener)
    }

    override fun removeTimerListener(listener: CPTimerListener) {
        listeners.remove(listener)
    }
}
