package com.daltevex.common.filter

import com.daltevex.common.index.Index

/**
 * Keeps caller requests in an input filter. When an index is set, the index decides what is
 * filtered.
 */
interface MutableIndexFilter<E>: MutableFilter<E> {

    /**
     * Receives all setFiltered and clear requests while the index only overrides the queries.
     */
    val inputFilter: MutableFilter<E>?

    /**
     * Sets the [Index] for this filter.
     *
     * @param index new index
     * @param filtered  elements that have been filtered out
     * @param unfiltered  elements that have been re-added
     * @param filteredCount  the total number of filtered items
     */
    fun setIndex(index: Index<E>, filtered: Iterable<E>, unfiltered: Iterable<E>, filteredCount: Int)
}
