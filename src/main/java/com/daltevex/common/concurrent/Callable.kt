/*
 * Declares a task that returns a value of type V.
 */
package com.daltevex.common.concurrent

interface Callable<V> {
    fun call(): V
}
