/*
 * Declares a handle for a result that may still be pending or be cancelled; get declares
 * interruption and execution failures.
 */
package com.daltevex.common.command

import java.util.concurrent.ExecutionException

/**
 * Simple Future interface.
 */
interface Future<V> {
    fun isDone() : Boolean
    fun isCancelled() : Boolean
    @Throws(InterruptedException::class, ExecutionException::class)
    fun get() : V?
    fun cancel(mayInterruptIfRunning : Boolean) : Boolean
}
