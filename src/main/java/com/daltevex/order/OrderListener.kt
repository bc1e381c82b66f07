/*
 * Receives the four kinds of order notifications; orderChanged may receive a null event.
 */
package com.daltevex.order

interface OrderListener<E> {
    fun orderChanged(event: OrderEvent<E>?)

    fun orderVisibility(event: OrderEvent<E>)

    fun orderAdded(event: OrderEvent<E>)

    fun orderRemoved(event: OrderEvent<E>)
}
