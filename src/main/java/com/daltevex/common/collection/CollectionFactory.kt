package com.daltevex.common.collection

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Creates the collections the library keeps its listeners and elements in.
 */
object CollectionFactory {

    /**
     * Each add or remove copies the backing array, and iteration walks a snapshot, so listeners
     * may change it mid-loop.
     */
    fun <T> copyOnWriteArrayList(): MutableList<T> = CopyOnWriteArrayList()

    /**
     * Keeps insertion order and may be iterated while it changes.
     */
    fun <T> concurrentLinkedHashSet(): MutableSet<T> = CopyOnWriteArraySet()
}
