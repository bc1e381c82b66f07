/*
 * Stack operations on a list whose end is the top; pop and peek return null on an empty list
 * instead of throwing.
 */
package com.daltevex.common.collection

inline fun <T> MutableList<T>.push(item: T) = this.add(item)

fun <T> MutableList<T>.pop(): T? {
    if (this.isEmpty()) return null
    return this.removeAt(this.lastIndex)
}

fun <T> List<T>.peek(): T? {
    if (this.isEmpty()) return null
    return this[this.lastIndex]
}

fun <T> List<T>.empty() = this.isEmpty()
