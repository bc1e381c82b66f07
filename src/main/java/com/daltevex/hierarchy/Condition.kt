package com.daltevex.hierarchy

/**
 * A predicate on nodes that selects which ones get processed.
 */
interface Condition<T> {

    /**
     * Returns true if this condition accepts the node.
     *
     * @param node the node
     * @return true if the node is to be processed.
     */
    fun accept(node: T): Boolean
}
