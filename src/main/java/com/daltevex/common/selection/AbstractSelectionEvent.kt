/*
 * Derives selected and unselected from affected by asking the model whether each element is
 * selected now, so both depend on the model's state when they are read, not when the event was
 * created.
 */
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
                override fun apply(value: E): Boolean {
                    return model.isSelected(value)
                }
            })
        }

    override val unselected: Iterable<E>
        get() {
            return Iterables.conditional(affected, object : Iterables.Condition<E> {
                override fun apply(value: E): Boolean {
                    return !model.isSelected(value)
                }
            })
        }
}
