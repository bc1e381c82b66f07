/*
 * Keeps two lists: all holds every element in its full order, and visible holds the shown subset
 * in the same relative order. get, size, indexOf, previous, next and iterator read only visible,
 * while sizeAll, getAll and iterableAll read all. Moves swap neighbours in all, and in visible
 * only when that neighbour is also the visible neighbour. Showing puts an element back after the
 * nearest earlier visible element in all. Each change ends with one of AbstractOrder's notify
 * calls.
 */
package com.daltevex.order

import com.daltevex.common.collection.CollectionFactory

class DefaultVisibleOrder<E>(vararg elements: E) : AbstractOrder<E>(), MutableVisibleOrder<E> {
    private val all = CollectionFactory.copyOnWriteArrayList<E>()
    private val visible = CollectionFactory.copyOnWriteArrayList<E>()

    init {
        for (element in elements) {
            all.add(element)
            visible.add(element)
        }
    }

    override fun get(index: Int): E {
        return visible[index]
    }

    override fun size(): Int {
        return visible.size
    }

    override fun indexOf(element: E): Int {
        return visible.indexOf(element)
    }

    /**
     * Gives null for the first visible element, and for a hidden or absent one, whose index is -1.
     */
    override fun previous(element: E): E? {
        val index = visible.indexOf(element)
        if (index > 0)
            return visible[index - 1]
        else
            return null
    }

    override fun next(element: E): E? {
        val index = visible.indexOf(element)
        // The last visible element gives null.
        if (index < visible.size - 1)
            return visible[index + 1]
        else
            return null
    }

    override fun iterator(): MutableIterator<E> {
        return visible.iterator()
    }

    override fun sizeAll(): Int {
        return all.size
    }

    override fun getAll(index: Int): E {
        return all[index]
    }

    override fun iterableAll(): Iterable<E> {
        return all
    }

    override fun moveToFirst(element: E) {
        // Each pass moves the element one slot in all. Passing a hidden neighbour leaves the
        // visible index unchanged, so the loop goes on. Example: all [a,h,b], visible [a,b];
        // moving b gives all [a,b,h], then [b,a,h] with visible [b,a].
        while (indexOf(element) > 0) {
            moveToPrevious(element, false)
        }
    }

    /**
     * Swaps with the element just before it in all. That element may be hidden, in which case
     * the visible order stays as it is.
     */
    override fun moveToPrevious(element: E, skipHidden: Boolean) {
        if (visible.contains(element)) {
            val index = indexOf(element)

            // The first visible element, or a hidden one (skipped above), is left unmoved and no
            // event is sent.
            if (index > 0) {
                if (skipHidden) {
                    throw UnsupportedOperationException()
                } else {
                    val i = all.indexOf(element)
                    // Example: all [a,h,b], visible [a,b]; for b, i=2 and all[1]=h differs from a,
                    // so only all changes, to [a,b,h].
                    if (all[i - 1] == visible[index - 1]) swap(visible, index - 1, index)
                    swap(all, i - 1, i)
                    notifyOrderChanged(null)
                }
            }
        }
    }

    /**
     * Mirror of moveToPrevious: swaps with the next element in all, and in visible only when that
     * element is also the next visible one.
     */
    override fun moveToNext(element: E, skipHidden: Boolean) {
        if (visible.contains(element)) {
            val index = indexOf(element)

            if (index < visible.size - 1) {
                if (skipHidden) {
                    throw UnsupportedOperationException()
                } else {
                    val i = all.indexOf(element)
                    if (all[i + 1] == visible[index + 1]) swap(visible, index + 1, index)
                    swap(all, i + 1, i)
                    notifyOrderChanged(null)
                }
            }
        }
    }

    override fun setOrder(elements: List<E>) {
        val size = elements.size
        // elements is taken as the visible elements in their new order. Its items fill visible
        // slot by slot, then the visible slots of all in turn, so hidden elements keep their
        // places. Example: all [a,h,b,c] and setOrder([c,a,b]) gives all [c,h,a,b].
        for (i in 0 until size) {
            visible[i] = elements[i]
        }

        var j = 0
        for (i in 0 until all.size) {
            val e = all[i]

            if (isVisible(e)) {
                all[i] = elements[j]
                j++
            }
        }

        notifyOrderChanged(null)
    }

    /**
     * Sorts all elements, hidden ones too; a null comparator sorts by natural order.
     */
    override fun sort(comparator: Comparator<E>?) {
        // Visibility is read before set replaces anything, so each element keeps its shown or
        // hidden state in the sorted order.
        val sorted = ArrayList(all).also { java.util.Collections.sort(it, comparator) }
        set(sorted, sorted.filter { isVisible(it) })
    }

    operator fun set(all: Iterable<E>, visible: Iterable<E>) {
        // Both inputs are copied before clearing, so passing this order's own lists still works.
        // Nothing checks that visible is a subset of all in the same order.
        val a = ArrayList<E>()
        val v = ArrayList<E>()

        for (element in all) a.add(element)
        for (element in visible) v.add(element)

        this.all.clear()
        this.all.addAll(a)

        this.visible.clear()
        this.visible.addAll(v)

        // Here visible is the parameter, so the event carries the caller's iterable.
        notifyOrderChanged(OrderEvent<E>(this, visible))
    }

    /**
     * A new element is always appended to both lists, so it ends up shown and last.
     */
    override fun add(element: E) {
        visible.add(element)
        all.add(element)

        notifyOrderAdded(OrderEvent<E>(this, element))
    }

    override fun remove(element: E) {
        visible.remove(element)
        all.remove(element)

        // The event is sent even when the element was not present.
        notifyOrderRemoved(OrderEvent<E>(this, element))
    }

    override fun setVisible(element: E, visible: Boolean) {
        // Showing an already visible element, or hiding a hidden one, changes nothing and sends no
        // event.
        if (visible) {
            if (!this.visible.contains(element)) {
                val previous = findPreviousVisible(element)
                if (previous != null) {
                    this.visible.add(this.visible.indexOf(previous) + 1, element)
                } else {
                    this.visible.add(0, element)
                }

                notifyOrderVisibility(OrderEvent<E>(this, element))
            }
        } else if (this.visible.contains(element)) {
            this.visible.remove(element)

            notifyOrderVisibility(OrderEvent<E>(this, element))
        }
    }

    override fun show(elements: Iterable<E>) {
        val affected = ArrayList<E>()
        // Each insertion is seen by later ones, so argument order does not matter. Example: all
        // [a,b,c], visible [a], show(c,b) gives [a,c], then [a,b,c].
        for (element in elements) {
            if (!visible.contains(element)) {
                val previous = findPreviousVisible(element)

                if (previous != null) {
                    visible.add(visible.indexOf(previous) + 1, element)
                } else {
                    visible.add(0, element)
                }

                affected.add(element)
            }
        }

        // One event lists every newly shown element; none is sent if nothing changed.
        if (affected.size > 0) {
            notifyOrderVisibility(OrderEvent<E>(this, affected))
        }
    }

    override fun hide(elements: Iterable<E>) {
        val affected = ArrayList<E>()
        for (element in elements) {
            if (visible.contains(element)) {
                visible.remove(element)

                affected.add(element)
            }
        }

        if (affected.size > 0) {
            notifyOrderVisibility(OrderEvent<E>(this, affected))
        }
    }

    /**
     * Same steps as the Iterable overload.
     */
    override fun show(vararg elements: E) {
        val affected = ArrayList<E>()
        for (element in elements) {
            if (!visible.contains(element)) {
                val previous = findPreviousVisible(element)
                if (previous != null) {
                    visible.add(visible.indexOf(previous) + 1, element)
                } else {
                    visible.add(0, element)
                }

                affected.add(element)
            }
        }

        if (affected.size > 0) {
            notifyOrderVisibility(OrderEvent<E>(this, affected))
        }
    }

    /**
     * Same steps as the Iterable overload.
     */
    override fun hide(vararg elements: E) {
        val affected = ArrayList<E>()
        for (element in elements) {
            if (visible.contains(element)) {
                visible.remove(element)

                affected.add(element)
            }
        }

        if (affected.size > 0) {
            notifyOrderVisibility(OrderEvent<E>(this, affected))
        }
    }

    override fun isVisible(element: E): Boolean {
        return visible.contains(element)
    }

    private fun findPreviousVisible(element: E): E? {
        // Scans all backwards from the element's position and returns the first visible one, or
        // null so the caller inserts at the front.
        val index = all.indexOf(element)
        for (i in index - 1 downTo 0) {
            val e = all[i]

            if (isVisible(e)) {
                return e
            }
        }

        return null
    }

    private fun swap(list: MutableList<E>, a: Int, b: Int) {
        val t = list[a]
        list[a] = list[b]
        list[b] = t
    }

    override fun toString(): String {
        // Joins each list with commas, giving for example
        // DefaultVisibleOrder{visible=a,b,all=a,h,b}.
        var visibleText = ""
        var first = true
        for (s in visible) {
            if (!first) {
                visibleText += ","
            } else {
                first = false
            }
            visibleText += s
        }
        var allText = ""
        var first1 = true
        for (s in all) {
            if (!first1) {
                allText += ","
            } else {
                first1 = false
            }
            allText += s
        }

        return "DefaultVisibleOrder{visible=" + visibleText + ",all=" + allText + "}"
    }
}
