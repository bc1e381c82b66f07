/*
 * Builds keysArray by copying keys(), in iteration order, into a list presized to size.
 */
package com.daltevex.common.index

abstract class AbstractIndex<K> : Index<K> {
    override fun keysArray(): Array<Any?>? {
        val list = java.util.ArrayList<Any?>(this.size)
        for (k in this.keys()) {
            list.add(k)
        }
        return list.toTypedArray()
    }
}
