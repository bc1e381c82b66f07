/*
 * Declares a task run for its side effects, returning nothing.
 */
package com.daltevex.common.concurrent

interface Runnable {
    fun run()
}
