/*
 * Declares the reordering and membership changes of an order: moving one element, sorting,
 * replacing the whole order, adding and removing.
 */
package com.daltevex.order

interface MutableOrder<E> {

    fun moveToFirst(element: E)

    fun moveToPrevious(element: E, skipHidden: Boolean)

    fun moveToNext(element: E, skipHidden: Boolean)

    fun sort(comparator: Comparator<E>?)

    fun add(element: E)

    fun remove(element: E)

    fun setOrder(elements: List<E>)

}
