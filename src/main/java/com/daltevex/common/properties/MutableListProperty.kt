package com.daltevex.common.properties

/**
 * A list property that can be set as a whole or changed one element at a time.
 */
interface MutableListProperty<T> : ListProperty<T>, MutableProperty<List<T>> {

    fun add(index: Int, element: T)

    /**
     * Adds at the end, unlike add, which inserts at the given index.
     */
    fun append(value: T)

    fun removeAt(index: Int): T
}
