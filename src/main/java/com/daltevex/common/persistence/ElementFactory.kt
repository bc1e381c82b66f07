/*
 * Creates elements by name and attributes from two strings.
 */
package com.daltevex.common.persistence

interface ElementFactory {

    fun newElement(name: String): Element

    fun newAttribute(type: String, predefined: String): Attribute
}
