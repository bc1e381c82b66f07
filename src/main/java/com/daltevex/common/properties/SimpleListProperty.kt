/*
 * Keeps a private mutable list and exposes it as an observable value whose getter returns a new
 * ArrayList each time, so callers cannot edit the stored list. Each edit takes a snapshot through
 * that getter before mutating, so the event's old and new values are distinct lists.
 */
package com.daltevex.common.properties

class SimpleListProperty<T>(value: Array<T>) : AbstractMutableListProperty<T>(), MutableListProperty<T>{

    private var list: MutableList<T> = ArrayList(value.asList())

    override var value: List<T>
        get() = ArrayList(list)
        set(value) {
            // Fires only when the list changes by equals(), as SimpleProperty does.
            if (list != value) {
                // The previous list goes into the event as is, because the field is then replaced
                // rather than mutated.
                val old = list
                this.list = ArrayList(value)
                notifyPropertyChanged(PropertyEvent(old, value))
            }
        }

    override val size: Int
        get() = list.size

    override fun toString(): String {
        return "SimpleListProperty{value=$value}"
    }

    override fun add(index: Int, element: T) {
        val old = value
        list.add(index, element)
        notifyPropertyChanged(PropertyEvent(old, value))
    }

    override fun append(value: T) {
        val old = this.value
        list.add(value)
        notifyPropertyChanged(PropertyEvent(old, this.value))
    }

    override fun removeAt(index: Int): T {
        val old = value
        val removed = list.removeAt(index)
        notifyPropertyChanged(PropertyEvent(old, value))
        return removed
    }

    companion object {
        fun <T> newInstance(value: Array<T>): SimpleListProperty<T> {
            return SimpleListProperty(value)
        }
    }
}
