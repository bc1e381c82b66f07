/*
 * Walks a hierarchy level by level, starting from a given node. A queue holds iterators over
 * groups of siblings. Each call to next takes a node from the head iterator, drops that iterator
 * once it is used up, and appends an iterator over the node's children. Removal is not supported.
 */
package com.daltevex.hierarchy

class BreadthFirstIterator<T>(private val hierarchy: Hierarchy<T>, rootNode: T) : MutableIterator<T> {

    /**
     * Queue of iterators over the sibling nodes.
     */
    protected val queue: Queue<Iterator<T>>

    init {

        // The start node is wrapped in a one-element list, so it is handled like a group of
        // siblings of size one.
        val v = ArrayList<T>(1)
        v.add(rootNode)
        queue = Queue()
        queue.enqueue(v.iterator())
    }

    override fun hasNext(): Boolean {
        // Groups without children are never enqueued, so the head iterator always has an element
        // while the queue is non-empty.
        return !queue.isEmpty && queue.firstObject().hasNext()
    }

    override fun next(): T {
        val enumer = queue.firstObject()
        val node = enumer.next()
        val children = hierarchy.getChildren(node)!!.iterator()

        // Are the current siblings exhausted?
        if (!enumer.hasNext()) {
            queue.dequeue()
        }

        // Does this node have children?
        if (children.hasNext()) {
            // Example: with root having children a and b, the first call returns root and enqueues
            // [a, b]. Then a is returned, and its children go in behind b.
            queue.enqueue(children)
        }
        return node
    }

    override fun remove() {
        throw UnsupportedOperationException()
    }

    /** A single queue node.  */
    inner class QNode<O>(val `object`: O, var next: QNode<O>?)

    /**
     * A Queue implementation
     */
    inner class Queue<O> {

        var head: QNode<O>? = null
        var tail: QNode<O>? = null

        fun enqueue(anObject: O) {
            if (head == null) {
                tail = QNode<O>(anObject, null)
                head = tail
            } else {
                tail!!.next = QNode<O>(anObject, null)
                tail = tail!!.next
            }
        }

        fun dequeue(): O {
            if (head == null) {
                throw NoSuchElementException("No more elements")
            }

            val retval = head!!.`object`
            val oldHead = head!!
            head = head!!.next
            // When the last node leaves, tail is cleared as well, so enqueue starts a new list.
            if (head == null) {
                tail = null
            } else {
                oldHead.next = null
            }
            return retval
        }

        fun firstObject(): O {
            if (head == null) {
                throw NoSuchElementException("No more elements")
            }
            return head!!.`object`
        }

        val isEmpty: Boolean
            get() = head == null
    }
}
