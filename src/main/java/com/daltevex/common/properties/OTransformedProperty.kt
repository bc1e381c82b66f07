/*
 * Presents a MutableProperty<O> as a property of type T, converting with forward on reads and
 * backward on writes. The T value is cached. A listener on the original refreshes the cache and
 * fires a converted event whenever the original's old and new values differ.
 */
package com.daltevex.common.properties

/**
 * Proxied property.
 */
class OTransformedProperty<O, T>(
    val original: MutableProperty<O>,
    val forward: (O) -> T,
    val backward: (T) -> O
) : AbstractMutableProperty<T>() {
    private val DEBUG = true

    private var guard = false

    private var myValueT: T

    private val listener = object: PropertyListener<O> {
        override fun propertyChanged(event: PropertyEvent<O>) {
            val oldValueO = event.oldValue
            val newValueO = event.newValue
            val changeO = oldValueO != newValueO
            if (changeO) {
                val oldValueT = forward(oldValueO)
                val newValueT = forward(newValueO)
                if (DEBUG) println("OTransformedProperty changed: $oldValueT,$newValueT -> $changeO, value=$value")
                // Only the cache is updated: writing back through the setter would replace the
                // original's value with its round trip when the transforms are lossy.
                myValueT = newValueT
                notifyPropertyChanged(PropertyEvent(oldValueT, newValueT))
            }
        }
    }

    init {
        original.addPropertyListener(listener)
        myValueT = forward(original.value)
    }

    override var value: T
        get() {
            return myValueT
        }
        set(newValueT) {
            val oldValueT = myValueT
            val changeT = oldValueT != newValueT
            if (DEBUG) println("OTransformedProperty set: $oldValueT,$newValueT -> $changeT")
            // Change is decided in O space. With forward = toString and backward = toInt, setting
            // "07" while the cache holds "7" maps both to 7, so nothing is written and the cache
            // keeps "7".
            val oldValueO = backward(oldValueT)
            val newValueO = backward(newValueT)
            val changeO = oldValueO != newValueO
            if (DEBUG) println("OTransformedProperty apply: $oldValueO,$newValueO -> $changeO")

            if (changeO) {
                myValueT = newValueT
                // No event is fired here; one comes only from the listener on the original.
                original.value = newValueO
            }
        }
}
