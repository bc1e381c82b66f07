/*
 * Carries the order that changed and its affected elements; the single-element constructor wraps
 * its argument in a one-item list.
 */
package com.daltevex.order

class OrderEvent<E> {
    val model: Order<E>
    val affected: Iterable<E>

    constructor(model: Order<E>, affected: E) {
        this.model = model
        this.affected = listOf(affected)
    }

    constructor(model: Order<E>, affected: Iterable<E>) {
        this.model = model
        this.affected = affected
    }

}
