/*
 * A mutable set backed by an ArrayList kept in comparator order. Add uses binary search both to
 * reject elements the comparator reports as equal and to find the insertion point, and iteration
 * walks the list in order.
 */
package com.daltevex.common.collection

import kotlin.math.abs

/**
 * Represents a sorted set.
 *
 */
class SortedSet<E>(val comparator : Comparator<E>, collection: Collection<E> = emptyList()) : AbstractMutableSet<E>() {

    override val size : Int
        get() = store.size

    private val store = ArrayList<E>()

    init {
        store.addAll(collection.toSet())
        store.sortWith(comparator)
    }

    override fun add(element: E): Boolean {
        val i = store.binarySearch(element, comparator)
        if (i >= 0) {
            // Already contains element
            return false
        } else {
            // binarySearch returns -(insertion point) - 1 when the element is absent, so i = -3
            // gives index 2.
            val index = abs(i) - 1
            store.add(index, element)
            return true
        }
    }

    override fun iterator(): MutableIterator<E> {
        return store.iterator()
    }

}
