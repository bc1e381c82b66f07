package com.daltevex.common.selection

/**
 * A mutable selection of objects.
 */
interface MutableSelection<E> : Selection<E> {

    /**
     * Removes all elements from selection.
     *
     * @return true if the selection model changed as a result of calling this method.
     */
    fun clearSelection(): Boolean

    /**
     * Adds the specified element.
     *
     * @param element an E to add to the selection
     */
    fun setSelectedElement(element: E)

    /**
     * Adds or removes the specified element to the selection, and fires a selection updated event.
     *
     * @param element an E to add or remove from the selection
     * @param selected is true if the element is added to the selection, false if it is removed
     */
    fun setSelectedState(element: E, selected: Boolean)
    
    /**
     * Adds or removes the specified elements to the selection.
     *
     * @param elements an E array of elements to add or remove from the selection
     * @param selected is true if the element is added to the selection, false if it is removed
     * @return true if the selection model changed as a result of calling this method.
     */
    fun setSelectedIterableState(elements: Iterable<E>, selected: Boolean): Boolean
    
    /**
     * Adds or removes the specified elements to the selection.
     *
     * @param selected is true if the element is added to the selection, false if it is removed
     * @param elements an E array of elements to add or remove from the selection
     * @return true if the selection model changed as a result of calling this method.
     */
    fun setSelectedElementsState(selected: Boolean, vararg elements: E): Boolean

    /**
     * Changes the selection to be the set of elements specified.
     *
     * @param elements an E array of elements to select
     */
    fun setSelectedElements(vararg elements: E)

    /**
     * Changes the selection to be the set of elements specified.
     *
     * @param elements an E array of elements to select
     */
    fun setSelectedIterable(elements: Iterable<E>)

    /**
     * Whether the selection is enabled.
     */
    override var isEnabled: Boolean
}
