package com.daltevex.hierarchy

/**
 * An enumeration over the leaves of the tree, in depth-first order.
 *
 */
internal class LeavesEnumeration<T> internal constructor(private val hierarchy: Hierarchy<T>, rootNode: T) : MutableIterator<T> {
    /**
     * Holds the leaf next() returns; null once getNextLeaf has run past the last leaf.
     */
    protected var current: T?

    /**
     * The enumeration ends here, at the end of the subtree of rootNode.
     */
    private val last: T = hierarchy.getLastLeaf(rootNode)

    init {
        current = hierarchy.getFirstLeaf(rootNode)
    }

    override fun hasNext(): Boolean {
        return current != null
    }

    override fun next(): T {
        val previous = current
        // The following leaf is found before returning, so hasNext stays a plain null check.
        current = if (previous == last) null else hierarchy.getNextLeaf(current!!)
        return previous!!
    }

    override fun remove() {
        throw UnsupportedOperationException()
    }
}
