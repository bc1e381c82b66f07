/*
 * Declares an iterable with a size and indexed access, plus adapters between it and List.
 */
package com.daltevex.common.collection

/**
 * A [java.util.RandomAccess] iterable, random access ensures this iterable is iterable at least twice.
 *
 */
interface RandomAccessIterable<T> : Iterable<T> {
    fun size() : Int
    operator fun get(index : Int) : T
}

/**
 * The wrapper reads through to the receiver list instead of copying it, so later changes to the
 * list are visible.
 */
fun <T> List<T>.asRandomAccessIterable(): RandomAccessIterable<T> {
    return object : RandomAccessIterable<T> {
        override fun size() = this@asRandomAccessIterable.size
        override fun get(index : Int) = this@asRandomAccessIterable[index]
        override operator fun iterator(): Iterator<T> = this@asRandomAccessIterable.iterator()
    }
}

/**
 * Presizes the list with size() and fills it in iteration order.
 */
fun <T> RandomAccessIterable<T>.toArrayList(): List<T> {
    val list = ArrayList<T>(this.size())
    for (value in this) {
        list.add(value)
    }
    return list
}
