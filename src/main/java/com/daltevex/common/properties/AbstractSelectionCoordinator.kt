/*
 * Keeps the selections of two models of different element types in step. Whenever one model's
 * selection changes, the other model's selection is replaced by the first model's items mapped
 * through a2b or b2a. Both listeners share the updatingSelection flag, so any event the other
 * model raises while being updated is ignored instead of being mapped back.
 */
package com.daltevex.common.properties

import com.daltevex.common.collection.Iterables
import com.daltevex.common.selection.MutableSelection
import com.daltevex.common.selection.SelectionEvent
import com.daltevex.common.selection.SelectionListener

/**
 * Utility to coordinate selection between models of type A and type B
 * @param a is the first model
 * @param b is the second model
 */
abstract class AbstractSelectionCoordinator<A, B>(
        private val a: MutableSelection<A>,
        private val b: MutableSelection<B>) {
    abstract fun a2b(a: A): B
    abstract fun b2a(b: B): A

    /**
     * True only while one listener is pushing a selection across; it stays set for the whole
     * setSelectedIterable call, so it covers events raised synchronously inside that call.
     */
    private var updatingSelection = false
    val a2bListener = object : SelectionListener<A> {
        override fun selectionChanged(event: SelectionEvent<A>) {
            if (!updatingSelection) {
                updatingSelection = true
                // This local shadows the constructor's a, so the target model is reached through
                // the qualified this.
                val a = event.model
                // The selection is handed over as a lazy view. Each call to iterator() starts a
                // fresh pass over the event's model, and a2b runs for an element only as the
                // target consumes it, once again on every extra pass.
                this@AbstractSelectionCoordinator.b.setSelectedIterable(Iterables.nonNull(object : Iterable<B?> {
                    override fun iterator(): MutableIterator<B> {
                        return object : MutableIterator<B> {
                            var it = a.iterator()
                            override fun hasNext(): Boolean {
                                return it.hasNext()
                            }

                            override fun next(): B {
                                val a = it.next()
                                return a2b(a)
                            }

                            /**
                             * The mapped view is read-only, so removal through it is refused.
                             */
                            override fun remove() {
                                throw UnsupportedOperationException("Operation is not supported for read-only collection")
                            }
                        }
                    }
                }))
                updatingSelection = false
            }
        }
    }
    val b2aListener = object : SelectionListener<B> {
        override fun selectionChanged(event: SelectionEvent<B>) {
            if (!updatingSelection) {
                updatingSelection = true
                val b = event.model
                // Mirror of a2bListener: the b model's items are mapped through b2a into a's
                // selection.
                this@AbstractSelectionCoordinator.a.setSelectedIterable(Iterables.nonNull(object : Iterable<A?> {
                    override fun iterator(): MutableIterator<A> {
                        return object : MutableIterator<A> {
                            var it = b.iterator()
                            override fun hasNext(): Boolean {
                                return it.hasNext()
                            }

                            override fun next(): A {
                                val b = it.next()
                                return b2a(b)
                            }

                            override fun remove() {
                                throw UnsupportedOperationException("Operation is not supported for read-only collection")
                            }
                        }
                    }
                }))
                updatingSelection = false
            }
        }
    }

    /**
     * Registration follows the initialization of both listener fields; from here on, each model's
     * changes are mirrored into the other.
     */
    init {
        this.a.addSelectionListener(a2bListener)
        this.b.addSelectionListener(b2aListener)
    }
}
