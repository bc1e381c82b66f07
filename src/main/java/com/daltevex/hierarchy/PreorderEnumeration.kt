/*
 * Iterates a subtree in preorder using a stack of child iterators, with the root wrapped in a
 * one-element iterator at the bottom. Each next takes a node from the top iterator and pushes that
 * node's children. They are therefore visited before the node's remaining siblings.
 */
package com.daltevex.hierarchy

import com.daltevex.common.collection.peek
import com.daltevex.common.collection.pop

/**
 * An enumeration that is a preorder search of the tree.
 *
 */
internal class PreorderEnumeration<T>
(private val hierarchy: Hierarchy<T>, protected val root: T) : MutableIterator<T> {

    private val stack: MutableList<Iterator<T>> = ArrayList()

    init {

        val v = ArrayList<T>(1)
        v.add(root)
        stack.add(v.iterator())
    }

    override fun hasNext(): Boolean {
        if (!stack.isEmpty()) {
            val e = stack.peek()
            if (e!!.hasNext()) {
                return true
            }
        }

        return false
    }

    override fun next(): T {
        val enumer = stack.peek()!!

        val node = enumer.next()

        // getChildren must not return null here, or the !! throws.
        val childrenOfNode: Iterator<T> = hierarchy.getChildren(node)!!.iterator()

        // Exhausted iterators are popped before the children are pushed, so the stack never holds
        // an empty iterator and hasNext only needs to check the top one.
        if (!enumer.hasNext()) {
            stack.pop()
        }

        if (childrenOfNode.hasNext()) {
            stack.add(childrenOfNode)
        }

        return node
    }

    override fun remove() {
        throw UnsupportedOperationException()
    }
}
