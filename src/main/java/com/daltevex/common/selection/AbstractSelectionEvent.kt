package com.daltevex.common.selection

import com.daltevex.common.collection.Iterables

/**
 * Abstract base class for selection events.
 *
 * @param <E> type of the selected elements
 */
abstract class AbstractSelectionEvent<E> : SelectionEvent<E> {

    override val selected: Iterable<E>
        get() {
            return Iterables.conditional(affected, object : Iterables.Condition<E> {
                override fun apply(element: E): Boolean {
                    return model.isSelected(element)
                }
            })
        }

    override val unselected: Iterable<E>
        get() {
            return Iterables.conditional(affected, object : Iterables.Condition<E> {
                override fun apply(element: E): Boolean {
                    return !model.isSelected(element)
                }
            })
        }
}
