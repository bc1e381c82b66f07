/*
 * Keeps screen-transform listeners in a copy-on-write list. A subclass calls
 * notifyTransformChanged after a change, and each registered listener receives the event in the
 * order it was added.
 */
package com.daltevex.common.transform

import com.daltevex.common.collection.CollectionFactory

abstract class AbstractMutableOneDScreenTransform : MutableOneDScreenTransform {

    private val listeners = CollectionFactory.copyOnWriteArrayList<ScreenTransformListener>()

    override fun addScreenTransformListener(listener: ScreenTransformListener) {
        listeners.add(listener)
    }

    override fun removeScreenTransformListener(listener: ScreenTransformListener) {
        // Removes the first equal entry only.
        listeners.remove(listener)
    }

    protected fun notifyTransformChanged(event: ScreenTransformEvent) {
        for (listener in listeners) {
            listener.transformChanged(event)
        }
    }
}
