/*
 * Holds an array as an observable value and rebuilds it on every edit instead of mutating it, so
 * each event's old value is a separate array. Inserts, appends and removals notify on every call;
 * whole replacement and indexed set notify only when the reference differs.
 */
package com.daltevex.common.properties

class SimpleArrayProperty<T>(value: Array<T>) : AbstractMutableProperty<Array<T>>(), MutableProperty<Array<T>>{

    /**
     * Constructor copy, so later writes to the caller's array do not reach this property.
     */
    private var array: Array<T> = value.copyOf()

    override var value: Array<T>
        get() = array
        set(value) {
            // Compared by reference, so an equal but distinct array still replaces and notifies;
            // the event's new value is the caller's array, not the stored copy.
            if (array !== value) {
                val old = array.copyOf()
                array = value.copyOf()
                notifyPropertyChanged(PropertyEvent(old, value))
            }
        }

    val size: Int
        get() = array.size

    fun add(index: Int, element: T) {
        val old = array.copyOf()
        // Example: [a, b] with index 1 gives [a, x, b]; an index equal to size appends.
        array = array.copyOfRange(0, index).plus(element).plus(array.copyOfRange(index, array.size))
        notifyPropertyChanged(PropertyEvent(old, value))
    }

    fun append(value: T) {
        val old = array.copyOf()
        array = array.plus(value)
        notifyPropertyChanged(PropertyEvent(old, this.value))
    }

    fun removeAt(index: Int): T {
        val old = array.copyOf()
        array = array.copyOfRange(0, index).plus(array.copyOfRange(index + 1, array.size))
        notifyPropertyChanged(PropertyEvent(old, value))
        return old[index]
    }

    operator fun set(index: Int, value: T) {
        if (array[index] !== value) {
            // The previous array needs no copy here because the edit goes into a fresh copy,
            // leaving this one untouched for the event.
            val old = array
            array = array.copyOf()
            array[index] = value
            notifyPropertyChanged(PropertyEvent(old, this.value))
        }
    }

    operator fun contains(value: T): Boolean {
        return array.contains(value)
    }

    operator fun get(index: Int): T {
        return array[index]
    }

    fun indexOf(value: T): Int {
        return array.indexOf(value)
    }

    override fun toString(): String {
        return "SimpleArrayProperty{value=$value}"
    }

    companion object {
        fun <T> newInstance(value: Array<T>): SimpleArrayProperty<T> {
            return SimpleArrayProperty(value)
        }
    }
}
