/*
 * Mirrors the single selected item between two models of different element types: a change on
 * either side sets the other side's selected value to the mapped current selection. The shared
 * updatingSelection flag ignores any event raised by that assignment, so no update is echoed back.
 */
package com.daltevex.common.properties

import com.daltevex.common.selection.MutableSingleSelection
import com.daltevex.common.selection.SingleSelectionEvent
import com.daltevex.common.selection.SingleSelectionListener

/**
 * Utility to coordinate selection between models of type A and type B
 * @param a is the first model
 * @param b is the second model
 */
abstract class AbstractSingleSelectionCoordinator<A, B>(
        private val a: MutableSingleSelection<A>,
        private val b: MutableSingleSelection<B>) {
    /**
     * Both mappings take a nullable current selection, so they must handle null and still return a
     * value of the other type.
     */
    abstract fun a2b(a: A?): B
    abstract fun b2a(b: B?): A

    private var updatingSelection = false
    val a2bListener = object : SingleSelectionListener<A> {
        override fun selectionChanged(event: SingleSelectionEvent<A>) {
            if (!updatingSelection) {
                updatingSelection = true
                this@AbstractSingleSelectionCoordinator.b.selected = a2b(event.currentSelection)
                updatingSelection = false
            }
        }
    }
    val b2aListener = object : SingleSelectionListener<B> {
        override fun selectionChanged(event: SingleSelectionEvent<B>) {
            if (!updatingSelection) {
                updatingSelection = true
                this@AbstractSingleSelectionCoordinator.a.selected = b2a(event.currentSelection)
                updatingSelection = false
            }
        }
    }

    /**
     * Both listeners are registered at construction, and nothing here removes them.
     */
    init {
        a.addSingleSelectionListener(a2bListener)
        b.addSingleSelectionListener(b2aListener)
    }
}
