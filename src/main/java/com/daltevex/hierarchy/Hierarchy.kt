package com.daltevex.hierarchy

/**
 * A read-only view of a tree over nodes of type T, with navigation, traversal and change
 * notification.
 */
interface Hierarchy<T> {

    /**
     * Returns the root node.
     */
    val root: T

    /**
     * Returns true if the node is this tree's root.
     *
     * @return true if this tree's root, false otherwise.
     */
    fun isRoot(node: T): Boolean

    /**
     * Returns the parent for the specified node, or `null` if the
     * specified node has no parent (i.e. it's the root of the tree).
     *
     * @param child a node in this tree
     * @return the parent
     */
    fun getParent(child: T): T?

    /**
     * Returns `true` if the specified parent has a child.
     *
     * @return true if the parent has at least one child
     */
    fun hasChild(parent: T): Boolean

    /**
     * Returns the number of children.
     *
     * @param parent the parent
     * @return the number of children.
     */
    fun getChildCount(parent: T): Int

    /**
     * Returns the children for the specified node.
     *
     * @param parent the parent node
     * @return the children for the specified node
     */
    fun getChildren(parent: T): Iterable<T>?

    /**
     * Returns the children for the specified node in a list.
     *
     * @param parent the parent node
     * @return the children for the specified node in a list
     */
    fun getChildList(parent: T): List<T>?

    /**
     * Returns the child of parent at index `index` in the parent's child array.  `index`
     * must be in the range `0` to `getChildCount(parent)-1`.
     *
     * @param parent the parent
     * @param index the index
     */
    fun getChild(parent: T, index: Int): T

    /**
     * Returns the index of child in parent.
     *
     * @return the index of the child
     */
    fun getIndexOfChild(parent: T, child: T): Int

    /**
     * Checks whether child is a child of the given parent.
     */
    fun containsChild(parent: T, child: T): Boolean

    /**
     * Checks child without naming a parent.
     */
    fun containsChild(child: T): Boolean

    /**
     * Returns an enumeration for traversing the tree in pre order.
     */
    fun preorderIterator(): Iterable<T>

    /**
     * Returns an enumeration for traversing the tree in breadth first order.
     */
    fun breadthFirstIterator(): Iterable<T>

    /**
     * Returns an enumeration for traversing the tree in depth first order.
     */
    fun depthFirstIterator(): Iterable<T>

    /**
     * Returns an enumeration for leaves of this tree.
     */
    fun leavesIterator(): Iterable<T>

    /**
     * Returns an enumeration for traversing the tree in pre order.
     */
    fun preorderIterator(parent: T): Iterable<T>?

    /**
     * Returns an enumeration for traversing the tree in breadth first order.
     */
    fun breadthFirstIterator(parent: T): Iterable<T>?

    /**
     * Returns an enumeration for traversing the tree in depth first order.
     */
    fun depthFirstIterator(parent: T): Iterable<T>?

    /**
     * Returns an enumeration for leaves of this tree.
     */
    fun leavesIterator(parent: T): Iterable<T>?

    /**
     * Add a HierarchyListener to the tree.
     *
     * @param listener a HierarchyListener
     * @see removeHierarchyListener
     */
    fun addHierarchyListener(listener: HierarchyListener<T>)

    /**
     * Add a weak HierarchyListener to the tree.
     *
     * @param listener a HierarchyListener
     * @see removeHierarchyListener
     */
    fun addWeakHierarchyListener(listener: HierarchyListener<T>)

    /**
     * Removes the HierarchyListener.
     *
     * @see addHierarchyListener
     */
    fun removeHierarchyListener(listener: HierarchyListener<T>)

    /**
     * Removes all HierarchyListeners.
     *
     * @see addHierarchyListener
     */
    fun removeHierarchyListeners()

    /**
     * Defines if HierarchyListeners are notified of changes.
     *
     * @param enable true if HierarchyListeners are notified, false if listeners are not notified.
     */
    fun setNotifyListeners(enable: Boolean)
    
    /**
     * Returns the HierarchyListeners of this tree.
     *
     * @return Iterable<HierarchyListener>
     */
    val listeners: Iterable<HierarchyListener<T>>?

    /**
     * Returns the path from the root, to get to this node.  The last
     * element in the path is this node.
     *
     * @param node a node in this tree
     * @return the path as a list
     */
    fun getPath(node: T): List<T>?

    /**
     * Builds the parents of node up to and including the root node,
     * where the original node is the last element in the returned array.
     * The length of the returned array gives the node's depth in the
     * tree.
     *
     * @param child the node to get the path for
     * @return an array of nodes giving the path from the root to the specified node
     * @return the path to the root
     */
    fun getPathToRoot(child: T): Array<Any?>?

    /**
     * If `index` is equal to `-1`, it refers to multiple nodes.
     *
     * Node changed event. If node is the root node, index is equal to -1.
     *
     * @param child the node that has changed
     * @param parent the parent
     * @param index the index
     * @param isAdjusting false if and only if the last event in a series
     */
    fun notifyHierarchyNodeChanged(child: T, parent: T, index: Int, isAdjusting: Boolean)

    /**
     * Tree depth. A tree with a single root has a depth of 0.
     *
     * @return the depth
     */
    val depth: Int

    /**
     * Returns the level of this node. A root node has level `0`.
     *
     * @return the level
     */
    fun getLevel(node: T): Int

    /**
     * Returns true if the node is a leaf.
     *
     * @param node the node to check
     * @return true if the node is a leaf.
     */
    fun isLeaf(node: T): Boolean

    /**
     * Returns the first leaf.
     *
     * @param node the node to find the first leaf
     * @return the first leaf
     */
    fun getFirstLeaf(node: T): T

    /**
     * Returns the last leaf.
     *
     * @param node the node to find the last leaf
     * @return the last leaf
     */
    fun getLastLeaf(node: T): T

    /**
     * Returns the next leaf.
     *
     * @param node the node to find the next leaf
     * @return the next leaf from the given node
     */
    fun getNextLeaf(node: T): T?

    /**
     * Returns the previous leaf.
     *
     * @param node the node to find the previous leaf
     * @return the previous from the given node
     */
    fun getPreviousLeaf(node: T): T?
    
    /**
     * Returns the number of leaves.
     */
    fun getLeafCount(node: T): Int
}
