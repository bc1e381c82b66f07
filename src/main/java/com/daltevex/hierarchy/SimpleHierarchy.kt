/*
 * Stores a tree in two hash maps, parent to ordered child list and child to parent. Every mutator
 * updates both maps together and then reports the change through the notify methods. Bulk
 * operations mark all events except the last as adjusting, so listeners can defer work until the
 * batch ends. Nodes serve as hash keys, so they need stable equals and hashCode.
 */
package com.daltevex.hierarchy

import kotlin.math.max
import kotlin.math.min

/**
 * A simple implementation of [MutableHierarchy] that is based on hashing.
 */
class SimpleHierarchy<T>(override val root: T) : AbstractHierarchy<T>(), MutableHierarchy<T> {

    /**
     * A key is kept only while its list is non-empty, because the removal paths drop the key once
     * the list empties; hasChild therefore means "has at least one child".
     */
    private val parentChildren = HashMap<T, MutableList<T>>()
    /**
     * Reverse index of parentChildren, giving getParent and containsChild direct lookups.
     */
    private val childParent = HashMap<T, T>()

    /**
     * Creates a new hierarchy out of an existing hierarchy.
     *
     * @param hierarchy the existing hierarchy
     */
    constructor(hierarchy: Hierarchy<T>) : this(hierarchy.root) {
        // Copies the source's tree below its root, adding each node through addChild and so firing
        // one insert event per node.
        copyFrom(hierarchy)
    }

    override fun getParent(child: T): T? {
        return childParent[child]
    }

    override fun hasChild(parent: T): Boolean {
        return parentChildren.containsKey(parent)
    }

    override fun getChildren(parent: T): Iterable<T>? {
        return getChildList(parent)
    }

    override fun getChild(parent: T, index: Int): T {
        return getChildList(parent)!![index]
    }

    override fun getChildCount(parent: T): Int {
        return getChildList(parent)!!.size
    }

    override fun getIndexOfChild(parent: T, child: T): Int {
        return getChildList(parent)!!.indexOf(child)
    }

    override fun containsChild(parent: T, child: T): Boolean {
        return getChildList(parent)!!.contains(child)
    }

    override fun containsChild(child: T): Boolean {
        return childParent.containsKey(child)
    }

    /**
     * Returns an empty list for a node without children instead of null. Otherwise it returns the
     * internal list itself.
     */
    override fun getChildList(parent: T): List<T>? {
        return if (parentChildren.containsKey(parent)) {
            parentChildren[parent]
        } else emptyList()
    }

    /**
     * The event's index is the child's new last position, for example 2 when the parent already
     * had two children.
     */
    private fun addChild(parent: T, child: T, isAdjusting: Boolean): T {
        // Only a node with no children and no parent may be added.
        if (!parentChildren.containsKey(child) && !childParent.containsKey(child)) {
            val list: MutableList<T>?
            if (!parentChildren.containsKey(parent)) {
                list = ArrayList<T>()
                parentChildren.put(parent, list)
            } else {
                list = parentChildren[parent]
            }

            list!!.add(child)
            childParent.put(child, parent)

            val index = list.size - 1

            notifyHierarchyNodeInserted(child, parent, index, isAdjusting)
            return child
        } else {
            throw IllegalArgumentException("Child $child already exists")
        }
    }

    override fun addChild(parent: T, child: T): T {
        return addChild(parent, child, false)
    }

    /**
     * Copying into toRemove first means the live child list is not modified while it is being
     * iterated.
     */
    override fun setChildren(parent: T, children: List<T>) {
        val toRemove = ArrayList<T>()
        for (child in getChildren(parent)!!) {
            toRemove.add(child)
        }
        for (i in toRemove.indices) {
            val child: T = toRemove[i]
            // Each event is adjusting except the very last one. Replacing [a, b] with [x] makes
            // both removals adjusting and only the insert of x final; with an empty replacement,
            // the removal of b is final.
            removeChild(parent, child, children.size > 0 || i < toRemove.size - 1)
        }
        for (i in children.indices) {
            val child = children[i]
            addChild(parent, child, i < children.size - 1)
        }
    }

    override fun addChildren(parent: T, children: List<T>) {
        for (i in children.indices) {
            val child = children[i]
            addChild(parent, child, i < children.size - 1)
        }
    }

    override fun removeChildren(children: List<T>) {
        for (i in children.indices) {
            val child = children[i]
            // Each child's own parent is looked up, so the list may span several parents; a child
            // without a parent makes the !! throw.
            val parent = getParent(child)!!
            removeChild(parent, child, i < children.size - 1)
        }
    }

    override fun insertChild(parent: T, index: Int, child: T) {
        if (!parentChildren.containsKey(child) && !childParent.containsKey(child)) {
            val list: MutableList<T>?
            if (!parentChildren.containsKey(parent)) {
                list = ArrayList<T>()
                parentChildren.put(parent, list)
            } else {
                list = parentChildren[parent]
            }

            // index must lie within 0..current child count, or ArrayList.add throws
            // IndexOutOfBoundsException.
            list!!.add(index, child)
            childParent.put(child, parent)

            notifyHierarchyNodeInserted(child, parent, index, false)
        } else {
            throw IllegalArgumentException("Child $child already exists")
        }
    }

    /**
     * Fires a single structure-changed event instead of one removal event per node.
     */
    override fun removeAll() {
        parentChildren.clear()
        childParent.clear()
        notifyHierarchyStructureChanged()
    }

    override fun removeChild(parent: T, child: T) {
        removeChild(parent, child, false)
    }

    private fun removeChild(parent: T, child: T, isAdjusting: Boolean) {
        // Only nodes without children can be removed, so a subtree must be emptied bottom-up, for
        // example by removing its nodes in postorder.
        if (!parentChildren.containsKey(child)) {
            if (childParent.containsKey(child)) {
                childParent.remove(child)
            }

            // The index is read before the list changes, so the event reports where the child was.
            val index = getIndexOfChild(parent, child)

            val list = parentChildren[parent]
            list!!.remove(child)
            if (list.isEmpty()) {
                parentChildren.remove(parent)
            }

            notifyHierarchyNodeRemoved(child, parent, index, isAdjusting)
        } else {
            throw IllegalArgumentException("Child $child contains children")
        }
    }

    /**
     * Only the child's parent links change, so its own children move with it. The removal event is
     * adjusting and the insertion is not, so listeners receive the move as one batch.
     */
    override fun moveChild(oldParent: T, newParent: T, index: Int, child: T) {
        var insertionPoint = index
        if (childParent.containsKey(child)) {
            childParent.remove(child)
        }

        val oldIndex = getIndexOfChild(oldParent, child)
        val oldList = parentChildren[oldParent]
        oldList!!.remove(child)
        if (oldList.isEmpty()) {
            parentChildren.remove(oldParent)
        }

        notifyHierarchyNodeRemoved(child, oldParent, oldIndex, true)

        val newList: MutableList<T>
        if (!parentChildren.containsKey(newParent)) {
            newList = ArrayList<T>()
            parentChildren.put(newParent, newList)
        } else {
            newList = parentChildren[newParent]!!
        }

        // Clamped to 0..size, so an index past the end appends the child last.
        insertionPoint = min(insertionPoint, newList.size)
        insertionPoint = max(0, insertionPoint)
        // Example: with three children under newParent, index 7 inserts at position 3 and index -2
        // at position 0.
        newList.add(insertionPoint, child)
        childParent.put(child, newParent)
        notifyHierarchyNodeInserted(child, newParent, insertionPoint, false)
    }

    private fun copyFrom(source: Hierarchy<T>) {
        recursiveCopyFrom(source, source.root)
    }

    private fun recursiveCopyFrom(source: Hierarchy<T>, parent: T) {
        // Each node is added before its children, so its parent is always present first; a node
        // that appears twice in the source makes addChild throw IllegalArgumentException.
        for (child in source.getChildren(parent)!!) {
            addChild(parent, child)
            if (source.hasChild(child)) {
                recursiveCopyFrom(source, child)
            }
        }
    }
}
