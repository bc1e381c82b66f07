/*
 * Wraps a SimpleFilter as its input filter, and every filter change is forwarded to that input.
 * Reads use the input while index is null. Once an index is present, an element counts as filtered
 * when the index does not contain it, and count, activity and enabled state come from the base
 * class instead.
 */
package com.daltevex.common.filter

class SimpleIndexFilter<E> : AbstractMutableIndexFilter<E>() {

    override val isActive: Boolean
        get() = if (index == null) {
            inputFilter.isActive
        } else {
            super.isActive
        }

    override var filteredCount: Int
        get() = if (index == null) {
            inputFilter.filteredCount
        } else {
            super.filteredCount
        }
        set(filteredCount) {
            // The stored count is only read back once an index is present.
            super.filteredCount = filteredCount
        }

    override fun isFiltered(element: E) = if (index == null) {
        inputFilter.isFiltered(element)
    } else {
        !index!!.contains(element)
    }

    override var isEnabled: Boolean
        get() = if (index == null) {
            inputFilter.isEnabled
        } else {
            super.isEnabled
        }
        set(isEnabled) {
            // Both are set so the enabled state reads the same whether or not an index is present.
            super.isEnabled = isEnabled
            inputFilter.isEnabled = isEnabled
        }

    override val inputFilter: MutableFilter<E> = SimpleFilter<E>()

    override fun clearFilter() {
        inputFilter.clearFilter()
    }

    override fun clearFilterBy(locksmith: Any) {
        inputFilter.clearFilterBy(locksmith)
    }

    override fun isFilteredBy(element: E, locksmith: Any) = inputFilter.isFilteredBy(element, locksmith)

    override fun setFiltered(element: E, filtered: Boolean, locksmith: Any) {
        inputFilter.setFiltered(element, filtered, locksmith)
    }

    override fun setFilteredIterable(elements: Iterable<E>, filtered: Boolean, locksmith: Any) {
        inputFilter.setFilteredIterable(elements, filtered, locksmith)
    }

    override fun setFilteredState(filtered: Iterable<E>, unfiltered: Iterable<E>, locksmith: Any) {
        inputFilter.setFilteredState(filtered, unfiltered, locksmith)
    }
}
