/*
 * Ordered list of child elements, appended at the end and read by position.
 */
package com.daltevex.common.persistence

class DefaultElements : Elements {
    private val elements: MutableList<Element> = ArrayList()

    override fun size(): Int {
        return elements.size
    }

    override operator fun get(i: Int): Element? {
        // Throws IndexOutOfBoundsException outside 0 until size.
        return elements[i]
    }

    fun appendChild(entryElement: Element) {
        elements.add(entryElement)
    }
}
