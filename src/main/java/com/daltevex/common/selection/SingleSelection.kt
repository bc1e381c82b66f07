package com.daltevex.common.selection

/**
 *
 * A [Selection] that may only contain a single selected element.
 */
interface SingleSelection<E> : Selection<E> {

    /**
     * Null means nothing is selected.
     */
    val selected: E?

    /**
     * Adds a listener to this selection model.
     *
     * @param listener the listener
     */
    fun addSingleSelectionListener(listener : SingleSelectionListener<E>)

    /**
     * Adds a weak reference listener to this selection model.
     *
     * @param listener the listener
     */
    fun addWeakSingleSelectionListener(listener : SingleSelectionListener<E>)

    /**
     * Removes a listener.
     *
     * @param listener the listener
     */
    fun removeSingleSelectionListener(listener : SingleSelectionListener<E>)
}
