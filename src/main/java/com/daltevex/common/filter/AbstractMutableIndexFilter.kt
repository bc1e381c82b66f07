/*
 * Filters against an Index given from outside; setIndex stores the index and count, then notifies
 * listeners.
 */
package com.daltevex.common.filter

import com.daltevex.common.index.Index

abstract class AbstractMutableIndexFilter<E> : AbstractFilter<E>(), MutableIndexFilter<E> {

    /**
     * Index to test against.
     */
    protected var index: Index<E>? = null

    override val isActive: Boolean get() = filteredCount > 0

    override var filteredCount = 0

    override fun setIndex(index: Index<E>, filtered: Iterable<E>, unfiltered: Iterable<E>, filteredCount: Int) {
        this.index = index
        this.filteredCount = filteredCount

        // Listeners are notified only after both fields are set, so isActive and filteredCount
        // already show the new state.
        notifyFilteredChanged(SimpleFilterEvent(this, filtered, unfiltered))
    }
}
