package com.daltevex.common.format

/**
 * Provides formatting.
 */
interface Formatting<E> {
    /**
     * Returns the format.
     */
    fun getFormat(value: E): CPFormat<E>?
}
