/*
 * Exercises the executor wrapper on a two-thread pool. A runnable and callables are submitted and
 * their futures awaited, invokeAll keeps the input order, and a wrapped FutureTask is done once
 * submitted and awaited.
 */
package com.daltevex.common.concurrent

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.atomic.AtomicInteger

class ConcurrentTest {

    private class Square(private val x: Int) : Callable<Int> {
        override fun call() = x * x
    }

    @Test
    fun `an executor service runs runnables and callables on its pool`() {
        val executor = Executors.newFixedThreadPool(2)!!
        val runs = AtomicInteger()
        executor.submit(object : Runnable {
            override fun run() {
                runs.incrementAndGet()
            }
        })!!.get()
        assertEquals(1, runs.get())
        assertEquals(9, executor.submit(Square(3))!!.get())
        assertEquals(listOf(1, 4, 9), executor.invokeAll(listOf(Square(1), Square(2), Square(3))).map { it.get() })
        // A null runnable yields a null future instead of an exception.
        assertNull(executor.submit(null as Runnable?))

        val task = FutureTask(Square(4))
        executor.submit(task)!!.get()
        assertTrue(task.isDone())
        assertEquals(16, task.get())
        // Shutting down the wrapper is checked on the native executor underneath.
        executor.shutdown()
        assertTrue(executor.native.isShutdown)
        assertTrue(Runtime.getRuntime().availableProcessors() >= 1)
        assertTrue(executor.getAvailableProcessors() >= 1)
    }
}
