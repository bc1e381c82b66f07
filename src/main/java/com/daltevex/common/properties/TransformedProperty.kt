/*
 * Presents a mutable property through a two-way mapping: changes to the original are mapped
 * forward and re-announced, and writes here are mapped backward into the original. Each direction
 * checks for a real change before acting.
 */
package com.daltevex.common.properties

class TransformedProperty<O, T>(
        val original: MutableProperty<O>,
        val forward: (O) -> T,
        val backward: (T) -> O
) : AbstractMutableProperty<T>() {

    private val listener = object : PropertyListener<O> {

        override fun propertyChanged(event: PropertyEvent<O>) {
            val oldValue = forward(event.oldValue)
            val newValue = forward(event.newValue)
            println("TransformedProperty changed: "+oldValue+","+newValue+" -> "+(oldValue != newValue))
            if (oldValue != newValue) {
                value = newValue
                notifyPropertyChanged(PropertyEvent(oldValue, newValue))
            }
        }
    }

    init {
        original.addWeakPropertyListener(listener)
    }

    override var value: T = forward(original.value)
        set(value) {
            println("TransformedProperty set: "+value+","+field+" -> "+(value != field))
            if (value != field) {
                field = value
                val newValue = backward(value)
                println("TransformedProperty apply: "+original.value+","+newValue+" -> "+(original.value != newValue))
                // This check ends the loop: when a change in the original sets value, backward of
                // the new value equals the original's current value whenever backward inverts
                // forward, so nothing is written back.
                if (original.value != newValue) {
                    original.value = newValue
                }
            }
        }
}
