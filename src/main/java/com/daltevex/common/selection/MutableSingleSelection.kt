package com.daltevex.common.selection

/**
 * A mutable selection of objects.
 */
interface MutableSingleSelection<E> : SingleSelection<E>, MutableSelection<E> {

    /**
     * The selected element, or null if nothing is selected.
     */
    override var selected: E?
}
