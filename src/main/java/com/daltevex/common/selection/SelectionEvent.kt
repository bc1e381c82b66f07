package com.daltevex.common.selection

/**
 * An event that describes a change in a selection.
 *
 * @param <E> type of the selected elements
 */
interface SelectionEvent<E> {
    /**
     * Returns the model of this event.
     *
     * @return the model of this event
     */
    val model: Selection<E>

    /**
     * Returns true if the element has been (un)selected.
     */
    fun isAffected(element: E): Boolean

    /**
     * Returns an iterable of all elements whose selection state in the selection is different from the state before.
     */
    val affected: Iterable<E>

    /**
     * Returns an iterable of all elements whose selection state in the selection has changed from deselected to selected.
     */
    val selected: Iterable<E>

    /**
     * Returns an iterable of all elements whose selection state in the selection has changed from selected to deselected.
     */
    val unselected: Iterable<E>
}
