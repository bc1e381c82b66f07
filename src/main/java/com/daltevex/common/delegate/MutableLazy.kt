/*
 * Wraps the initializer in lazy and a Delegate, so it runs at most once, when first read.
 */
package com.daltevex.common.delegate

fun <T> mutableLazy(initializer: () -> T): Delegate<T> = Delegate(lazy(initializer))
