package com.daltevex.common.filter

/**
 * Carries only the elements whose state changed. An element that gets or drops one more locksmith
 * while it stays filtered is not reported.
 */
interface FilterEvent<E> {
    /**
     * Returns model that generated the event.
     *
     * @return	model that generated the event
     */
    val model: Filter<E>

    /**
     * Returns newly filtered elements.
     *
     * @return newly filtered elements
     */
    val filtered: Iterable<E>

    /**
     * Returns newly unfiltered elements.
     *
     * @return newly unfiltered elements
     */
    val unfiltered: Iterable<E>
}
