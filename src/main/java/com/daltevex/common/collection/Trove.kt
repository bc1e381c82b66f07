/*
 * Double-valued versions of the adjust helpers that work on any mutable map.
 */
package com.daltevex.common.collection

inline fun <K> MutableMap<K, Double>.adjustOrPutValue(key: K, adjust_amount: Double, put_amount: Double): Double {
    // When key is absent, getOrPut first stores put_amount - adjust_amount, and adding
    // adjust_amount gives put_amount. With put 5 and adjust 2 it stores 3, then 5; a present 7
    // becomes 9.
    val value = this.getOrPut(key) { put_amount - adjust_amount } + adjust_amount
    this[key] = value
    return value
}

inline fun <K> MutableMap<K, Double>.adjustValue(key: K, amount: Double): Boolean {
    val previous = this[key]
    if (previous != null) {
        this[key] = previous + amount
        return true
    } else {
        return false
    }
}
