package com.daltevex.common.selection

/**
 * [SingleSelection] listener.
 */
interface SingleSelectionListener<E> {

    /**
     * Receives notification when the selection changes in a single selection model.
     *
     * @param event The selection event
     */
    fun selectionChanged(event: SingleSelectionEvent<E>)
}
