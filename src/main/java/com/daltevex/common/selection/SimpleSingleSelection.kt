/*
 * Holds at most one selected element and fires a SingleSelectionEvent with the previous and new
 * values whenever it changes. Every change passes through the setter of selected, which checks
 * isEnabled and fires no event when the value is unchanged; clearSelection and setSelectedState
 * reuse it. Methods taking several elements throw UnsupportedOperationException.
 */
package com.daltevex.common.selection

class SimpleSingleSelection<E> : AbstractMutableSingleSelection<E>, MutableSingleSelection<E> {

    constructor() {
        selected = null
    }

    /**
     * The assignment goes through the custom setter, so it is subject to the isEnabled check and
     * may fire an event.
     */
    constructor(selected: E) {
        this.selected = selected
    }

    override var selected: E? = null
        set(element) {
            // Fires only on a real change: the same reference or an equal value is skipped, e.g.
            // null to null or a to an equal a, while null to a or a to b fires.
            if (isEnabled && field !== element && (field == null || field != element)) {
                val previousSelected = field
                val previousActive = field != null
                field = element

                notifySingleSelectedChanged(SingleSelectionEvent(this, previousActive, element != null, previousSelected, element))
            }
        }

    override fun clearSelection() = if (isEnabled && isActive) {
        selected = null
        true
    } else {
        false
    }

    override val isActive: Boolean
        get() = selected != null && isEnabled

    override fun isSelected(element: E?) = selected != null && selected == element

    /**
     * Deselecting clears only when element is the current one; deselecting any other element does
     * nothing.
     */
    override fun setSelectedState(element: E, selected: Boolean) {
        if (isEnabled) {
            if (selected) {
                this.selected = element
            } else {
                if (isSelected(element)) {
                    clearSelection()
                }
            }
        }
    }

    // This class does not allow setting multiple elements
    override fun setSelectedIterableState(elements: Iterable<E>, selected: Boolean): Boolean {
        throw UnsupportedOperationException()
    }

    // This class does not allow setting multiple elements
    fun setSelected(element: Set<E>?, selected: Boolean): Boolean = throw UnsupportedOperationException()

    override fun setSelectedElementsState(selected: Boolean, vararg elements: E): Boolean = throw UnsupportedOperationException()

    override fun setSelectedElements(vararg elements: E) {
        throw UnsupportedOperationException()
    }

    override fun setSelectedIterable(elements: Iterable<E>) {
        throw UnsupportedOperationException()
    }

    override fun setSelectedElement(element: E) {
        selected = element
    }

    override val selectedCount get() = if (isActive) 1 else 0

    override val selectedSet: Set<E>
        get() {
            val current = selected
            return if (current != null) setOf(current) else emptySet()
        }

    override fun iterator(): Iterator<E> {
        return object : Iterator<E> {

            /**
             * Starts exhausted when nothing is selected, so an empty selection yields no elements;
             * next reads selected at call time and throws if it has become null.
             */
            var fetched = !isActive

            override fun hasNext() = !fetched

            override fun next(): E {
                fetched = true
                return selected ?: throw IllegalStateException()
            }
        }
    }

    override fun toString(): String {
        return "SimpleSingleSelection{selected=$selected}"
    }
}
