package com.daltevex.common.filter

abstract class AbstractMutableFilter<E> : AbstractFilter<E>(), MutableFilter<E> {

    /**
     * Enables/disables the filter. When a filter is disabled, its filtering is temporarily
     * suspended. It is not removed filter, thus it still may be enabled later to its original
     * state.
     */
    override var isEnabled = true
        set(enabled) {
            // Disabling an active filter clears it first, so listeners see everything unfiltered.
            if (!enabled && isActive)
                clearFilter()
            field = enabled
            super.isEnabled = enabled
        }
}
