/*
 * A read-only property holding a list, plus its element count.
 */
package com.daltevex.common.properties

interface ListProperty<T> : Property<List<T>> {
    val size: Int
}
