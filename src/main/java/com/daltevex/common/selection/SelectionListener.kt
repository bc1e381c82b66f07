package com.daltevex.common.selection

/**
 * A listener that is notified each time a change in selection occurs.
 *
 */
interface SelectionListener<E> {
    /**
     * Notification that a potential change in an element's selection state.
     */
    fun selectionChanged(event: SelectionEvent<E>)
}
