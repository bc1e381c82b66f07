/*
 * Adapts a JDK executor so that tasks written against this package's Runnable and Callable can run
 * on it. Each task is wrapped in a JDK lambda that forwards to it. Each JDK future comes back
 * inside WrappedFuture, which forwards every call unchanged.
 */
package com.daltevex.common.concurrent

import com.daltevex.common.command.Future
import java.util.concurrent.ExecutionException

open class ExecutorService(
    public val native: java.util.concurrent.ExecutorService
) {

    /**
     * Never below 1; a reported count of 0 becomes 1.
     */
    public fun getAvailableProcessors(): Int = Math.max(java.lang.Runtime.getRuntime().availableProcessors(), 1)

    public fun submit(task: Runnable?): Future<*>? {
        // A null task is never submitted, and the caller gets null instead of a future.
        return if (task != null) {
            val nativeRunnable :  java.lang.Runnable = java.lang.Runnable { task.run() }
            val nativeFuture: java.util.concurrent.Future<*> = native.submit(nativeRunnable)
            WrappedFuture(nativeFuture)
        } else {
            null
        }
    }

    public fun <T> submit(task: Callable<T>?): Future<T>? {
        return if (task != null) {
            // Whatever call throws is held by the JDK future and rethrown from get, wrapped in
            // ExecutionException.
            val nativeCallable: java.util.concurrent.Callable<T> = java.util.concurrent.Callable { task.call() }
            val nativeFuture: java.util.concurrent.Future<T> = native.submit(nativeCallable)
            WrappedFuture(nativeFuture)
        } else {
            null
        }
    }

    public fun <T> invokeAll(tasks: Collection<Callable<T>>): List<Future<T>> {
        val nativeCallables: List<java.util.concurrent.Callable<T>> = tasks.map { java.util.concurrent.Callable { it.call() } }
        // The JDK invokeAll waits until every task has finished, so all returned futures are done;
        // an empty collection yields an empty list.
        val nativeFutures: List<java.util.concurrent.Future<T>> = native.invokeAll(nativeCallables)
        return nativeFutures.map { WrappedFuture(it) }
    }


    /**
     * Stops taking new tasks; ones already submitted still run.
     */
    public fun shutdown(): Unit = native.shutdown()

    /**
     * Wrapped Future helper class to turn java.util.concurrent.Future into a com.daltevex.common.command.Future
     */
    public class WrappedFuture<T>(val nativeFuture: java.util.concurrent.Future<T>): Future<T> {
        public override fun isDone(): Boolean {
            return nativeFuture.isDone
        }

        public override fun isCancelled(): Boolean {
            return nativeFuture.isCancelled
        }

        @Throws(InterruptedException::class, ExecutionException::class)
        public override fun get(): T? {
            return nativeFuture.get()
        }

        public override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
            return nativeFuture.cancel(mayInterruptIfRunning)
        }

    }
}
