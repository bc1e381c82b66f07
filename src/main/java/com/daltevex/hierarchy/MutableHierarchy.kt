package com.daltevex.hierarchy

/**
 * A hierarchy whose structure can be edited; edits notify listeners.
 */
interface MutableHierarchy<T> : Hierarchy<T> {

    fun addChild(parent: T, child: T): T

    /**
     * Inserts a child node at the given index.
     *
     * @param parent the parent of the new child
     * @param index  the position in the `children` list where the insertion will occur
     *               (0 inserts before the first children, etc.)
     *               It must range from 0 to `children.size()-1`
     * @param child the new child to insert
     */
    fun insertChild(parent: T, index: Int, child: T)

    /**
     * Removes a child node.
     *
     * @param parent the parent of the node to be removed
     * @param child the node to be removed
     */
    fun removeChild(parent: T, child: T)

    /**
     * How index is handled for the target list is up to the implementation.
     */
    fun moveChild(oldParent: T, newParent: T, index: Int, child: T)

    fun setChildren(parent: T, children: List<T>)

    fun addChildren(parent: T, children: List<T>)

    /**
     * Each node is removed from whatever parent it currently has.
     */
    fun removeChildren(children: List<T>)

    fun removeAll()
}
