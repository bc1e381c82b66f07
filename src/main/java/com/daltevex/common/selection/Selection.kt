package com.daltevex.common.selection

/**
 * A collection of objects.
 */
interface Selection<E> : Iterable<E>{
    /**
     * Returns true if at least one element is selected.
     */
    val isActive: Boolean

    /**
     * Returns true if the specified element is selected.
     *
     * @param element an E to check
     * @return true if element is selected, false otherwise
     */
    fun isSelected(element : E?): Boolean
    
    /**
     * Returns a set of the selected objects.
     *
     * @return a set of the selected objects or an empty set if nothing is selected
     */
    val selectedSet : Set<E>
    
    /**
     * Returns the total number of objects that are currently selected. If nothing is selected zero is returned;
     *
     * @return the number of selected objects
     */
    val selectedCount: Int

    /**
     * Adds a `SelectionListener`.
     *
     * @param listener the listener to add
     * @see javax.swing.event.EventListenerList
     */
    fun addSelectionListener(listener: SelectionListener<E>)

    /**
     * Adds a `SelectionListener`. The listener is only included as a weak reference and will
     * not prevent garbage collection of the listener.
     *
     * @param listener the listener to add
     * @see javax.swing.event.EventListenerList
     */
    fun addWeakSelectionListener(listener: SelectionListener<E>)

    /**
     * Removes a `SelectionListener`.
     *
     * @param listener the listener to remove
     */
    fun removeSelectionListener(listener: SelectionListener<E>)

    /**
     * Removes all `SelectionListener`s.
     */
    fun removeSelectionListeners()

    /**
     * Returns true if the selection is enabled.
     */
    val isEnabled: Boolean
}
