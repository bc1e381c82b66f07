/*
 * Declares a command whose execute returns a result, possibly null.
 */
package com.daltevex.common.command

/**
 * Future Command.
 */
interface FutureCommand<T> {
    fun execute(): T?
}
