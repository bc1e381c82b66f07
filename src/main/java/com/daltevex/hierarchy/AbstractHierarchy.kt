package com.daltevex.hierarchy

import com.daltevex.common.collection.CollectionFactory
import com.daltevex.common.collection.WeakReference

/**
 * Base for hierarchies that implement only navigation (root, parent, children, index), supplying
 * traversal, path, leaf and listener logic on top of it.
 */
abstract class AbstractHierarchy<T> : Hierarchy<T> {

    @Transient
    override var listeners: MutableList<HierarchyListener<T>>? = null

    /**
     * If true, the [HierarchyListener]s are notified of changes.
     */
    private var notifyListeners = true

    /**
     * {@inheritDoc}
     */
    override fun addHierarchyListener(listener: HierarchyListener<T>) {
        if (listeners == null) {
            // The list is created lazily on first add and reset to null when it empties, so a null
            // list means no listeners.
            listeners = CollectionFactory.copyOnWriteArrayList<HierarchyListener<T>>()
        }
        listeners!!.add(listener)
    }

    /**
     * {@inheritDoc}
     */
    override fun addWeakHierarchyListener(listener: HierarchyListener<T>) {
        if (listeners == null) {
            listeners = CollectionFactory.copyOnWriteArrayList<HierarchyListener<T>>()
        }
        // The weak wrapper is registered, so the listener can be collected once its owner drops it.
        listeners!!.add(WeakHierarchyListener(listener))
    }

    /**
     * {@inheritDoc}
     */
    override fun removeHierarchyListener(listener: HierarchyListener<T>) {
        if (listeners != null) {
            // A listener added weakly is found through its wrapper.
            val toRemove = listeners!!.lastOrNull {
                it == listener || (it as? WeakHierarchyListener)?.reference == listener
            }
            if (toRemove != null) {
                listeners!!.remove(toRemove)
            }
            // Dropping the empty list restores the null state that the notify methods and toString
            // test for.
            if (listeners!!.isEmpty()) {
                listeners = null
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun removeHierarchyListeners() {
        if (listeners != null) {
            listeners!!.clear()
            if (listeners!!.isEmpty()) {
                listeners = null
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun setNotifyListeners(enable: Boolean) {
        notifyListeners = enable
        if (enable) {
            // Re-enabling sends a single structure-changed event, so listeners can resync after a
            // batch of silent edits.
            notifyHierarchyStructureChanged()
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun isRoot(node: T): Boolean {
        // Identity comparison: a node equal to the root but not the same instance is not the root.
        return root === node
    }

    /**
     * Returns the next sibling of `child` under `parent`, that is, the sibling that comes after `child`.
     *
     * Returns `null` if `parent` is `null`.
     *
     * @param parent the parent
     * @param child a child node
     * @return the node after the given node
     * @see getChildAfter
     */
    fun getNextSibling(parent: T?, child: T): T? {
        if (parent != null) {
            return getChildAfter(parent, child)
        } else {
            return null
        }
    }

    /**
     * Determines whether or not the specified nodes are siblings--that is, whether or not they have the same parent.
     *
     * @param aNode a node
     * @param anotherNode the node to determine whether or not is a sibling of `aNode`
     * @return `true` if `anotherNode` is a sibling of `aNode`; `false` if `anotherNode` is `null` or has another parent
     */
    fun isNodeSibling(aNode: T, anotherNode: T?): Boolean {
        if (anotherNode == null) {
            return false
        } else if (anotherNode === this) {
            return true
        }

        val myParent = getParent(aNode)

        // Nodes without a parent are never siblings, so the root is not a sibling of itself.
        return myParent != null && myParent === getParent(anotherNode)
    }

    /**
     * Returns the previous sibling for `node`, that is, the sibling that comes before `node`.
     *
     * @param parent the parent
     * @param node a child node
     * @return the node before the given node
     * @see getChildBefore
     */
    fun getPreviousSibling(parent: T?, node: T): T? {
        if (parent != null) {
            return getChildBefore(parent, node)
        } else {
            return null
        }
    }

    /**
     * Returns the child in `parent`'s child array that follows `child`.
     *
     * Throws `IllegalArgumentException` if `parent`'s children array does not contain `child`.
     *
     * @param parent the parent
     * @param child a child node
     * @return the node after the given node, `null` if `child` has no siblings after it
     * @exception IllegalArgumentException if `child` is `null`
     */
    fun getChildAfter(parent: T, child: T?): T? {
        if (child == null) {
            throw IllegalArgumentException("argument is null")
        }

        // A result of -1 from getIndexOfChild is the only sign that child does not belong to
        // parent.
        val index = getIndexOfChild(parent, child)
        if (index == -1) {
            throw IllegalArgumentException("node is not a child")
        }

        // For 3 children, index 1 returns child 2 and index 2 returns null.
        return if (index < getChildCount(parent) - 1) getChild(parent, index + 1) else null

        // index is the last index in parent's children
        // array.
        // If index is valid, then it must be the last
        // child of parent.
        // Hence, there'd be no children after it.

    }

    /**
     * Returns the child in `parent`'s child array that precedes `child`.
     *
     *
     * Throws `IllegalArgumentException` if `parent`'s children array does not contain `child`.
     *
     * @param child a child node
     * @param parent the parent
     * @return the node before the given node, `null` if `child` has no siblings before it
     * @exception IllegalArgumentException if `child` is `null`
     */
    fun getChildBefore(parent: T, child: T?): T? {
        if (child == null) {
            throw IllegalArgumentException("argument is null")
        }

        val index = getIndexOfChild(parent, child)

        if (index == -1) {
            throw IllegalArgumentException("argument is not a child")
        }

        // Index 0 is the first child and has no predecessor, so null is returned.
        return if (index > 0) getChild(parent, index - 1) else null

        // index is the first index in parent's children
        // array, so there would be no children before
        // it.
    }


    override val depth: Int
        get() {
            var last: T? = null
            // Breadth-first order ends at a node on the deepest level, so its level minus the
            // root's level is the depth.
            for (node in breadthFirstIterator()) {
                last = node
            }

            if (last == null) {
                // The iterator always yields at least the root, so an empty traversal indicates a
                // broken hierarchy.
                throw Error("nodes should be null")
            }

            return getLevel(last) - getLevel(root)
        }

    override fun getLevel(node: T): Int {
        var ancestor: T? = node
        var levels = 0

        // Counts the parent links up to the node with no parent, so a root gives 0 and a child of
        // the root gives 1.
        while (getParent(ancestor!!).also { ancestor = it } != null) {
            levels++
        }

        return levels
    }

    override fun getPath(node: T): List<T>? {
        // A null result means the node is null, and the list keeps the root-first order of the
        // array.
        val path = getPathToRoot(node, 0) ?: return null

        val n: MutableList<T> = ArrayList(path.size)

        for (o in path) {
            n.add(o as T)
        }
        return n
    }

    /**
     * Determines whether or not `ancestor` is an ancestor of `descendant`. A node is considered an ancestor of itself.
     *
     * @param ancestor the possible ancestor
     * @param descendant the node whose ancestor chain is searched
     * @return `true` if `ancestor` is in `descendant`'s ancestor chain, `false` otherwise
     */
    fun isAncestor(ancestor: T, descendant: T): Boolean {
        var anc: T? = descendant
        // The loop starts at descendant itself, so every node counts as its own ancestor.
        while (anc != null) {
            if (anc === ancestor) {
                return true
            }
            anc = getParent(anc)
        }

        return false
    }

    protected fun notifyHierarchyNodeInserted(child: T, parent: T, index: Int, isAdjusting: Boolean) {
        // Listeners are iterated from the copy-on-write list, so a listener that removes itself
        // during dispatch does not disrupt the loop.
        val listeners = this.listeners
        if (listeners != null && notifyListeners) {
            val event = HierarchyEvent(this, HierarchyEvent.Type.Inserted, child, parent, index, isAdjusting)
            for (listener in listeners) {
                listener.hierarchyNodeInserted(event)
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun notifyHierarchyNodeChanged(child: T, parent: T, index: Int, isAdjusting: Boolean) {
        val listeners = this.listeners
        if (listeners != null && notifyListeners) {
            val event = HierarchyEvent(this, HierarchyEvent.Type.Changed, child, parent, index, isAdjusting)
            for (listener in listeners) {
                listener.hierarchyNodeChanged(event)
            }
        }
    }

    protected fun notifyHierarchyNodeRemoved(child: T, parent: T, index: Int, isAdjusting: Boolean) {
        val listeners = this.listeners
        if (listeners != null && notifyListeners) {
            val event = HierarchyEvent(this, HierarchyEvent.Type.Removed, child, parent, index, isAdjusting)
            for (listener in listeners) {
                listener.hierarchyNodeRemoved(event)
            }
        }
    }

    protected fun notifyHierarchyStructureChanged() {
        val listeners = this.listeners
        if (listeners != null && notifyListeners) {
            // Structure changes carry no child or parent and use index -1, since they affect the
            // whole tree.
            val event = HierarchyEvent<T>(this, HierarchyEvent.Type.StructureChanged, null, null, -1, false)
            for (listener in listeners) {
                listener.hierarchyStructureChanged(event)
            }
        }
    }

    override fun preorderIterator(parent: T): Iterable<T> {
        return object : Iterable<T> {
            override fun iterator(): MutableIterator<T> {
                // Each call to iterator() builds a fresh traversal, so the returned Iterable can
                // be looped over more than once.
                return PreorderEnumeration(this@AbstractHierarchy, parent)
            }
        }
    }

    override fun breadthFirstIterator(parent: T): Iterable<T> {
        return object : Iterable<T> {
            override fun iterator(): MutableIterator<T> {
                return BreadthFirstIterator(this@AbstractHierarchy, parent)

            }

        }
    }

    override fun depthFirstIterator(parent: T): Iterable<T> {
        return object : Iterable<T> {
            override fun iterator(): Iterator<T> {
                // The depth-first traversal is post-order: children are visited before their
                // parent.
                return PostorderEnumeration(this@AbstractHierarchy, parent)
            }
        }
    }

    override fun leavesIterator(parent: T): Iterable<T> {
        return object : Iterable<T> {
            override fun iterator(): MutableIterator<T> {
                return LeavesEnumeration(this@AbstractHierarchy, parent)
            }
        }
    }

    /**
     * Returns an enumeration for traversing the tree in pre order.
     * This is a convenience method that walks from the root of the tree
     */
    override fun preorderIterator(): Iterable<T> {
        return preorderIterator(root)
    }

    /**
     * Returns an enumeration for traversing the tree in breadth first order.
     * This is a convenience method that walks from the root of the tree
     */
    override fun breadthFirstIterator(): Iterable<T> {
        return breadthFirstIterator(root)
    }

    /**
     * Returns an enumeration for traversing the tree in depth first order.
     * This is a convenience method that walks from the root of the tree
     */
    override fun depthFirstIterator(): Iterable<T> {
        return depthFirstIterator(root)
    }

    /**
     * Returns an enumeration for leaves of this tree.
     * This is a convenience method that walks from the root of the tree.
     */
    override fun leavesIterator(): Iterable<T> {
        return leavesIterator(root)
    }

    /**
     * Returns the path from the root, to get to this node as an array of Object
     * (similar to [getPath], but a more convenient return type).
     *
     * @param child the T to use as the end of the returned path.
     * @return an array of Objects giving the path, where the first element in the path is the root and the last element is `child`.
     * @see getPath
     */
    override fun getPathToRoot(child: T): Array<Any?>? {
        return getPathToRoot(child, 0)
    }

    /**
     * Determines whether or not the specified node is a child of `parent`.
     *
     * @param parent the parent
     * @param aNode the node to determine whether or not is a child of `parent`
     * @return `true` if `aNode` is a child of `parent`; `false` if `aNode` is `null`, `parent` has no children, or `aNode` has another parent
     */
    fun isNodeChild(parent: T, aNode: T?): Boolean {
        // The parent is compared by identity, and the child-count check avoids calling getParent
        // when parent has no children.
        return aNode != null && (getChildCount(parent) != 0) && (getParent(aNode) === parent)

    }

    fun getFirstChild(node: T): T {
        if (getChildCount(node) == 0) {
            throw NoSuchElementException("node has no children")
        }
        return getChild(node, 0)
    }


    fun getLastChild(node: T): T {
        if (getChildCount(node) == 0) {
            throw NoSuchElementException("node has no children")
        }
        return getChild(node, getChildCount(node) - 1)
    }

    /**
     * Builds the parents of node up to and including the root node,
     * where the original node is the last element in the returned array.
     * The length of the returned array gives the node's depth in the
     * tree.
     *
     * @param aNode the T to get the path for
     * @param depth an int giving the number of steps already taken towards the root (on recursive calls), used to size the returned array
     * @return an array of T giving the path from the root to the specified node
     */
    protected fun getPathToRoot(aNode: T?, depth: Int): Array<Any?>? {
        var depth = depth
        val retNodes: Array<Any?>?

        // This method recurses, traversing towards the root in order to size the
        // array. On the way back, it fills in the nodes, starting from the root
        // and working back to the original node.

        /* Check for null, in case someone passed in a null node, or
           they passed in an element that isn't rooted at root. */
        if (aNode == null) {
            if (depth == 0) {
                return null
            } else {
                // If a null parent is reached before the root, the node is not under root and
                // slots that are not filled stay null.
                retNodes = arrayOfNulls<Any>(depth)
            }
        } else {
            // depth counts the nodes from the original node up to here, including this one, and
            // sizes the array at the root.
            depth++
            retNodes = if (aNode === root) {
                arrayOfNulls(depth)
            } else {
                // Recursion walks up to the root, and the array is filled on the way back down.
                this.getPathToRoot(getParent(aNode), depth)
            }
            // With path root→A→B, the root is at depth 3 and stored in slot 0, and B is at depth 1
            // and stored in slot 2.
            retNodes!![retNodes.size - depth] = aNode
        }
        return retNodes
    }

    override fun isLeaf(node: T): Boolean {
        return getChildCount(node) == 0
    }

    /**
     * Finds and returns the first leaf that is a descendant of `node`.
     * If `node` is a leaf, it will be returned.
     *
     * @return the first leaf in the tree
     */
    override fun getFirstLeaf(node: T): T {
        var node = node
        while (!isLeaf(node)) {
            node = getFirstChild(node)
        }
        return node
    }

    /**
     * Finds and returns the last leaf that is a descendant of `node`.
     * If `node` is a leaf, it will be returned.
     *
     * @return the last leaf in the tree
     */
    override fun getLastLeaf(node: T): T {
        var node = node
        while (!isLeaf(node)) {
            node = getLastChild(node)
        }
        return node
    }

    override fun getNextLeaf(node: T): T? {
        val parent = getParent(node) ?: return null
        val nextSibling = getNextSibling(parent, node)
        if (nextSibling != null) {
            val firstLeaf = getFirstLeaf(nextSibling)
            // getFirstLeaf always returns a non-null node, so this check is always true.
            if (firstLeaf != null) {
                return firstLeaf
            }
        }
        // When there is no next sibling, the search moves up to the parent's next sibling, and the
        // root yields null.
        return getNextLeaf(parent)
    }

    override fun getPreviousLeaf(node: T): T? {
        val parent = getParent(node) ?: return null
        val previousSibling = getPreviousSibling(parent, node)
        if (previousSibling != null) {
            val lastLeaf = getLastLeaf(previousSibling)
            if (lastLeaf != null) {
                return lastLeaf
            }
        }
        return getPreviousLeaf(parent)
    }
    
    override fun getLeafCount(node: T): Int {
        var count = 0
        for (node in breadthFirstIterator(node)) {
            if (isLeaf(node)) {
                count++
            }
        }
        
        // Every subtree contains at least one leaf, even if that leaf is the node itself, so a
        // count of zero means an inconsistent hierarchy.
        if (count < 1) {
            throw Error("hierarchy has zero leaves")
        }
        
        return count
    }    

    override fun toString(): String {
        val listenersCount = if (listeners == null) 0 else listeners!!.size
        return this::class.simpleName + "[listeners=" + listenersCount + "]"
    }

    private inner class WeakHierarchyListener(listener: HierarchyListener<T>) : HierarchyListener<T> {

        private val l_ref: WeakReference<HierarchyListener<T>> = WeakReference(listener)

        override fun hierarchyNodeInserted(event: HierarchyEvent<T>) {
            val l = reference
            if (l != null) {
                l.hierarchyNodeInserted(event)
            } else {
                // Once the referent has been collected, this wrapper removes itself on the next
                // event it receives.
                removeHierarchyListener(this)
            }
        }

        override fun hierarchyNodeChanged(event: HierarchyEvent<T>) {
            val l = reference
            if (l != null) {
                l.hierarchyNodeChanged(event)
            } else {
                removeHierarchyListener(this)
            }
        }

        override fun hierarchyNodeRemoved(event: HierarchyEvent<T>) {
            val l = reference
            if (l != null) {
                l.hierarchyNodeRemoved(event)
            } else {
                removeHierarchyListener(this)
            }
        }

        override fun hierarchyStructureChanged(event: HierarchyEvent<T>) {
            val l = reference
            if (l != null) {
                l.hierarchyStructureChanged(event)
            } else {
                removeHierarchyListener(this)
            }
        }

        val reference: HierarchyListener<T>?
            get() = l_ref.get()

        override fun toString(): String {
            val l = reference

            return if (l != null) {
                "Weak[" + l + "]"
            } else {
                super.toString()
            }
        }
    }
}
