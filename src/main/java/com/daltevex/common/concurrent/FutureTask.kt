/*
 * Adapts a Callable to both this package's Future and its Runnable by delegating to a JDK
 * FutureTask built over it. Calling run executes the callable once and stores its value or
 * exception for get; every other method forwards unchanged.
 */
package com.daltevex.common.concurrent

import com.daltevex.common.command.Future
import java.util.concurrent.ExecutionException

public class FutureTask<V>(callable: Callable<V>): Future<V>, Runnable {
    val wrapped: java.util.concurrent.FutureTask<V> = java.util.concurrent.FutureTask<V> { callable.call() }

    // Forward all functions of wrapped FutureTask
    public override fun isDone(): Boolean {
        return wrapped.isDone
    }

    public override fun isCancelled(): Boolean {
        return wrapped.isCancelled
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    public override fun get(): V? {
        return wrapped.get()
    }

    public override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return wrapped.cancel(mayInterruptIfRunning)
    }

    public override fun run() {
        wrapped.run()
    }
}
