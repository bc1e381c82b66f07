/*
 * Contract for a named node with attributes reachable by index or name, plus child elements.
 */
package com.daltevex.common.persistence

interface Element {

    val localName: String?

    val attributeCount: Int

    fun getAttribute(index: Int): Attribute

    fun getAttribute(key: String): Attribute

    val childElements: Elements?

    fun getAttributeValue(key: String): String?

    fun addAttribute(attribute: Attribute)

    fun appendChild(element: Element)
}
