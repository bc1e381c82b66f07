/*
 * Read-only, position-indexed view of a sequence of child elements.
 */
package com.daltevex.common.persistence

interface Elements {

    fun size(): Int

    fun get(i: Int): Element?
}
