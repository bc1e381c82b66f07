/*
 * Declares read access to an ordered collection by index and by neighbour, plus listener
 * registration, either strong or weak, and removal.
 */
package com.daltevex.order

/**
 * An ordered collection (also known as a *sequence*).
 */
interface Order<E> : Iterable<E> {
    operator fun get(index: Int): E

    fun size(): Int

    fun indexOf(element: E): Int

    fun previous(element: E): E?

    fun next(element: E): E?

    fun addOrderListener(listener: OrderListener<E>)

    fun addWeakOrderListener(listener: OrderListener<E>)

    fun removeOrderListener(listener: OrderListener<E>)
}
