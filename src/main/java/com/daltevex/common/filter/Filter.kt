package com.daltevex.common.filter

/**
 * A filter marks elements as filtered, and each element can be filtered by several locksmiths at
 * once. An element counts as filtered while at least one locksmith still holds it, so one caller
 * can't undo another caller's filtering.
 */
interface Filter<E> {

    /**
     * Returns `true` if the filter is currently active.
     *
     * @return  `true` if the filter is currently active
     */
    val isActive: Boolean

    /**
     * Returns `true` if the specified element is filtered.
     *
     * @param element   the element to test
     * @return  `true` if the specified element is filtered
     */
    fun isFiltered(element: E): Boolean

    /**
     * Returns `true` if the specified element is filtered by the provided locksmith.
     *
     * @param element   the element to test
     * @param locksmith   the locksmith to test
     * @return  `true` if the specified element is filtered by the provided locksmith
     */
    fun isFilteredBy(element: E, locksmith: Any): Boolean

    /**
     * Returns the number of filtered elements.
     *
     * @return  the number of filtered elements
     */
    val filteredCount: Int


    /**
     * Adds the specified filter listener.
     *
     * @param listener  the listener to add
     */
    fun addFilterListener(listener: FilterListener<E>)

    /**
     * Adds the specified filter listener to receive weak reference filter events.
     *
     * @param listener  the listener to add
     */
    fun addWeakFilterListener(listener: FilterListener<E>)

    /**
     * Removes the specified filter listener.
     *
     * @param listener  the listener to remove
     */
    fun removeFilterListener(listener: FilterListener<E>)

    /**
     * Removes all filter listeners.
     */
    fun removeFilterListeners()

    /**
     * Returns `true` if this filter is enabled.
     *
     * @return  `true` if this filter is enabled
     */
    val isEnabled: Boolean
}
