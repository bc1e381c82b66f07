/*
 * Adds access to every element, hidden ones included, and a visibility check.
 */
package com.daltevex.order

interface VisibleOrder<E> : Order<E> {
    fun sizeAll(): Int

    fun getAll(index: Int): E

    fun iterableAll(): Iterable<E>

    fun isVisible(element: E): Boolean
}
