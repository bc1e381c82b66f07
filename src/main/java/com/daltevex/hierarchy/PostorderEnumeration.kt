/*
 * Iterates a subtree in postorder, yielding every child's subtree before the node itself. Each
 * child is walked lazily by a nested PostorderEnumeration held in subtree. Once the children are
 * exhausted, the root is returned and set to null, which makes hasNext false.
 */
package com.daltevex.hierarchy

/**
 * An enumeration that is a postorder search of the tree.
 *
 */
internal class PostorderEnumeration<T> internal constructor(private val hierarchy: Hierarchy<T>, rootNode: T) : MutableIterator<T> {
    protected var root: T?
    protected var children: Iterator<T>?
    protected var subtree: Iterator<T>

    init {
        root = rootNode

        // A null child list is logged and then treated as empty.
        val iterable = hierarchy.getChildren(root!!)
        if (iterable == null) {
            println("No children for $root")
            children = emptyList<T>().iterator()
        } else {
            children = iterable.iterator()
        }

        subtree = emptyList<T>().iterator()
    }

    override fun hasNext(): Boolean {
        return root != null
    }

    /**
     * Example: root A with children B and C, where B has child D, yields D, B, C, A.
     */
    override fun next(): T {
        var retval: T
        if (subtree.hasNext()) {
            retval = subtree.next()
        } else {
            if (children!!.hasNext()) {
                subtree = PostorderEnumeration(hierarchy, children!!.next())
                retval = subtree.next()
            } else {
                retval = root!!
                root = null
            }
        }
        return retval
    }

    override fun remove() {
        throw UnsupportedOperationException()
    }
}
