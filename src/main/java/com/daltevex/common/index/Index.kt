/*
 * Keys reachable by iteration, membership test and position.
 */
package com.daltevex.common.index

interface Index<K> {
    fun keys(): Iterable<K>
    fun keysArray(): Array<Any?>?
    operator fun contains(key: K): Boolean
    fun getKey(i: Int): K
    val size: Int
}
