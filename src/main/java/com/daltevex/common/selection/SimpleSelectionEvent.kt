/*
 * Carries the elements whose selection state changed in one SimpleSelection update; affected and
 * isAffected both read that set.
 */
package com.daltevex.common.selection

/**
 * A selection event for [SimpleSelection].
 */
data class SimpleSelectionEvent<E>(
        override val model: Selection<E>,
        val changes: Set<E>
) : AbstractSelectionEvent<E>() {

    override fun isAffected(element: E) = changes.contains(element)

    override val affected: Iterable<E>
        get() = changes

    override fun toString(): String {
        var s = "SimpleSelectionEvent{model=$model, changes="
        // Each flag shows the model's state when toString runs, not when the event was built.
        changes.forEach { s += "$it(${model.isSelected(it)})," }
        s += "}"
        return s
    }
}
