package com.daltevex.common.filter

import com.daltevex.common.collection.Iterables

/**
 * Keeps two filters in step, mapping each change through a2b or b2a.
 */
abstract class AbstractFilterCoordinator<A, B>(private val a: MutableFilter<A>, private val b: MutableFilter<B>) {

    /**
     * Flag to prevent recursive updates
     */
    private var updatingFilter = false

    val a2bListener = object : FilterListener<A> {

        override fun filterChanged(event: FilterEvent<A>) {
            // The change this listener pushes into the other filter fires that filter's listener
            // back; the flag stops that echo.
            if (updatingFilter)
                return

            // Update filter in model b, if the filter in a occurred
            updatingFilter = true
            // Mapping is lazy, so a2b runs only when b iterates; null results are dropped.
            val filtered = Iterables.nonNull(object : Iterable<B> {
                override fun iterator(): Iterator<B> = object : Iterator<B> {
                    var it = event.filtered.iterator()

                    override fun hasNext(): Boolean = it.hasNext()

                    override fun next(): B {
                        val a = it.next()
                        return a2b(a)
                    }
                }
            })
            val unfiltered = Iterables.nonNull(object : Iterable<B> {
                override fun iterator(): Iterator<B> = object : Iterator<B> {
                    var it = event.unfiltered.iterator()

                    override fun hasNext(): Boolean = it.hasNext()

                    override fun next(): B {
                        val a = it.next()
                        return a2b(a)
                    }
                }
            })
            // Passes a as the source so b can tell where the change came from.
            b.setFilteredState(filtered, unfiltered, a)
            // Not reset in a finally block, so an exception from a2b or b leaves all later events
            // ignored.
            updatingFilter = false
        }
    }

    /**
     * Re-filters A, if the filter of B has changed.
     */
    val b2aListener = object : FilterListener<B> {

        override fun filterChanged(event: FilterEvent<B>) {
            if (updatingFilter)
                return

            // Update filter in model a, if the filter in b occurred
            updatingFilter = true
            val filtered = Iterables.nonNull(object : Iterable<A> {
                override fun iterator(): Iterator<A> = object : Iterator<A> {
                    var it = event.filtered.iterator()

                    override fun hasNext(): Boolean = it.hasNext()

                    override fun next(): A {
                        val b = it.next()
                        return b2a(b)
                    }
                }
            })
            val unfiltered = Iterables.nonNull(object : Iterable<A> {
                override fun iterator(): Iterator<A> = object : Iterator<A> {
                    var it = event.unfiltered.iterator()

                    override fun hasNext(): Boolean = it.hasNext()

                    override fun next(): A {
                        val b = it.next()
                        return b2a(b)
                    }
                }
            })
            // Passes b as the source of the change.
            a.setFilteredState(filtered, unfiltered, b)
            updatingFilter = false
        }
    }

    /**
     * Both listeners are registered strongly, so the filters keep this coordinator alive.
     */
    init {
        // Register listeners
        a.addFilterListener(a2bListener)
        b.addFilterListener(b2aListener)
    }

    /**
     * Converts an [A] to an [B].
     *
     * @param a an [A].
     * @return a [B].
     */
    abstract fun a2b(a: A): B

    /**
     * Converts an [B] to an [A].
     *
     * @param b an [B].
     * @return a [A].
     */
    abstract fun b2a(b: B): A
}
