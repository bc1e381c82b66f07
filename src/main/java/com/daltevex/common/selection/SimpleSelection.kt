/*
 * Keeps a multi-element selection in a set and tells listeners about each real change with a
 * SimpleSelectionEvent that holds only the elements whose state flipped. Every mutator first
 * checks isEnabled and builds a changes set against the current contents. It then updates the
 * backing set and calls notifySelectedChanged only when changes is non-empty, so calls that change
 * nothing fire no event. The replace-style methods (setSelectedElement, setSelectedElements,
 * setSelectedIterable) rebuild the set, while the state-style methods add or remove only the
 * elements they are given. Each event is built after the set is updated, so a listener that
 * queries the selection sees the new state.
 */
package com.daltevex.common.selection

import com.daltevex.common.collection.CollectionFactory

/**
 * A simple selection that can contain multiple elements.
 *
 *
 * Does not fire any events unless the actual state of the selection has changed.
 * That is, if you attempt to select something already selected, or unselect
 * something that is not selected, nothing will happen.
 *
 */
class SimpleSelection<E> : AbstractMutableSelection<E>, MutableSelection<E> {

    constructor()

    /**
     * Fills the set directly without notifying, so initial elements produce no event; the backing
     * set already exists because property initializers run before secondary constructor bodies.
     */
    constructor(vararg selected: E) : this() {
        this.selected.addAll(selected)
    }

    /**
     * Returns true only if something was selected, since isActive already requires isEnabled; the
     * changes copy is taken before clear() because the event must list every element that was
     * deselected.
     */
    override fun clearSelection() = if (isEnabled && isActive) {
        val changes = HashSet<E>()
        changes.addAll(selected)

        selected.clear()
        notifySelectedChanged(SimpleSelectionEvent<E>(this, changes))
        true
    } else {
        false
    }

    override val isActive: Boolean
        get() = selected.isNotEmpty() && isEnabled

    override fun isSelected(element: E?): Boolean {
        return element != null && selected.contains(element)
    }

    /**
     * Makes element the only selected one, with changes being the old contents plus element, minus
     * element if it was already there: old {a,b} and select b gives changes {a}, while old {b} and
     * select b gives nothing and no event. A null element falls back to clearSelection.
     */
    override fun setSelectedElement(element: E) {
        if (isEnabled) {

            if (element != null) {
                val changes = HashSet<E>()
                selected.forEach { changes.add(it) }
                if (!isSelected(element)) {
                    changes.add(element)
                    selected.add(element)
                } else {
                    // Already selected, so it is not a change
                    changes.remove(element)
                }
                if (changes.size > 0) {
                    selected.clear()
                    selected.add(element)
                    notifySelectedChanged(SimpleSelectionEvent(this, changes))
                }
            } else {
                clearSelection()
            }
        }
    }

    /**
     * Adds or removes one element and fires an event naming just that element, but only if its
     * state actually flips; a null element or a disabled selection is ignored.
     */
    override fun setSelectedState(element: E, selected: Boolean) {
        if (isEnabled) {
            if (element != null) {
                if (selected) {
                    if (!isSelected(element)) {
                        val changes = HashSet<E>()
                        changes.add(element)
                        this.selected.add(element)
                        notifySelectedChanged(SimpleSelectionEvent(this, changes))
                    }
                } else {
                    if (isSelected(element)) {
                        val changes = HashSet<E>()
                        changes.add(element)
                        this.selected.remove(element)
                        notifySelectedChanged(SimpleSelectionEvent(this, changes))
                    }
                }
            }
        }
    }

    /**
     * Returns true when at least one element changed state; elements already in the requested
     * state are skipped and left out of the event, so one event covers the whole batch.
     */
    override fun setSelectedIterableState(elements: Iterable<E>, selected: Boolean): Boolean {
        return if (isEnabled) {
            if (selected) {
                val changes = HashSet<E>()
                elements.forEach {
                    if (!isSelected(it)) {
                        changes.add(it)
                        this.selected.add(it)
                    }
                }

                if (changes.size > 0) {
                    notifySelectedChanged(SimpleSelectionEvent(this, changes))
                    true
                } else {
                    false
                }
            } else {
                val changes = HashSet<E>()
                elements.forEach {
                    if (isSelected(it)) {
                        changes.add(it)
                        this.selected.remove(it)
                    }
                }

                if (changes.size > 0) {
                    notifySelectedChanged(SimpleSelectionEvent(this, changes))
                    true
                } else {
                    false
                }
            }
        } else {
            false
        }
    }

    /**
     * Same batch logic as setSelectedIterableState for a vararg array, e.g. selecting (a,b) with a
     * already selected adds b, fires one event with {b} and returns true.
     */
    override fun setSelectedElementsState(selected: Boolean, vararg elements: E): Boolean {
        return if (isEnabled) {
            if (selected) {
                val changes = HashSet<E>()
                elements.forEach {
                    if (!isSelected(it)) {
                        changes.add(it)
                        this.selected.add(it)
                    }
                }

                if (changes.size > 0) {
                    notifySelectedChanged(SimpleSelectionEvent(this, changes))
                    true
                } else {
                    false
                }
            } else {
                val changes = HashSet<E>()
                elements.forEach {
                    if (isSelected(it)) {
                        changes.add(it)
                        this.selected.remove(it)
                    }
                }

                if (changes.size > 0) {
                    notifySelectedChanged(SimpleSelectionEvent(this, changes))
                    true
                } else {
                    false
                }
            }
        } else {
            false
        }
    }

    /**
     * Changes is the symmetric difference of old and new; e.g. old {a,b}, new {b,c} gives {a,c}.
     * Elements are checked against the old selection, so a duplicate in the argument stays a
     * change.
     */
    override fun setSelectedElements(vararg elements: E) {
        if (isEnabled) {
            val changes = HashSet<E>()
            selected.forEach { changes.add(it) }
            val old = HashSet(changes)
            elements.forEach {
                if (it !in old) {
                    changes.add(it)
                    selected.add(it)
                } else {
                    // Already selected, so it is not a change
                    changes.remove(it)
                }
            }
            if (changes.size > 0) {
                selected.clear()
                selected.addAll(elements)
                notifySelectedChanged(SimpleSelectionEvent(this, changes))
            }
        }
    }

    /**
     * Uses the same symmetric-difference rule as setSelectedElements; elements is traversed twice,
     * once to compute changes and once to refill the set, so both passes must yield the same
     * elements.
     */
    override fun setSelectedIterable(elements: Iterable<E>) {
        if (isEnabled) {
            val changes = HashSet<E>()
            selected.forEach { changes.add(it) }
            val old = HashSet(changes)
            elements.forEach {
                if (it !in old) {
                    changes.add(it)
                    selected.add(it)
                } else {
                    // Already selected, so it is not a change
                    changes.remove(it)
                }
            }
            if (changes.size > 0) {
                selected.clear()
                elements.forEach { selected.add(it) }
                notifySelectedChanged(SimpleSelectionEvent(this, changes))
            }
        }
    }

    override val selectedCount: Int
        get() = selected.size

    /**
     * Returns the backing set itself rather than a copy, so it reflects later changes.
     */
    override val selectedSet: Set<E>
        get() = selected

    override fun iterator(): Iterator<E> = selected.iterator()

    override fun toString(): String {
        var changes = ""
        var first = true
        // Builds a comma-separated list with no trailing comma, e.g. {a,b} prints selected=a,b.
        for (element in selected) {
            if (!first) changes += "," else first = false
            changes += element
        }
        return "SimpleSelection{selected=$changes}"
    }

    /**
     * The set of selected items.
     */
    private val selected: MutableSet<E> = CollectionFactory.concurrentLinkedHashSet()
}
