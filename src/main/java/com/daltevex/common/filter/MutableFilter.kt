package com.daltevex.common.filter

/**
 * Every mutator takes a locksmith. Unfiltering an element removes only that locksmith's hold, and
 * the element is released once no locksmith holds it.
 */
interface MutableFilter<E>: Filter<E> {

    /**
     * Whether this filter is enabled.
     */
    override var isEnabled: Boolean

    /**
     * Specifies whether the specified element should be filtered.
     *
     * @param element   element to set the filtering state for
     * @param filtered  `true` to indicate that the element should be kept filtered
     * @param locksmith  object that requested the filter state
     */
    fun setFiltered(element: E, filtered: Boolean, locksmith: Any)

    /**
     * Specifies whether the specified elements should be filtered.
     *
     * @param elements   elements to set the filtering state for
     * @param filtered  `true` to indicate that the element should be kept filtered
     * @param locksmith  object that requested the filter state
     */
    fun setFilteredIterable(elements: Iterable<E>, filtered: Boolean, locksmith: Any)

    /**
     * Specifies whether the specified elements should be filtered.
     *
     * @param filtered  elements to filter
     * @param unfiltered  elements to unfilter
     * @param locksmith  object that requested the filter state
     */
    fun setFilteredState(filtered: Iterable<E>, unfiltered: Iterable<E>, locksmith: Any)

    /**
     * Clears the filter for all elements.
     */
    fun clearFilter()

    /**
     * Clears the filtered state of all objects previously filtered by the given object.
     *
     * @param locksmith    the previous filtering object
     */
    fun clearFilterBy(locksmith: Any)
}
