/*
 * Mutable element node: attributes are kept in insertion order and indexed by qualified name, and
 * children go to an internal DefaultElements list.
 */
package com.daltevex.common.persistence

class DefaultElement(override val localName: String) : Element {
    private val elements: DefaultElements = DefaultElements()
    private val attributes: MutableList<Attribute> = ArrayList()
    private val attributesByName: MutableMap<String, Attribute> = HashMap()

    override val attributeCount: Int
        get() = attributes.size

    override fun getAttribute(index: Int): Attribute {
        return attributes[index]
    }

    override fun getAttribute(key: String): Attribute {
        // Throws NullPointerException when no attribute has this name.
        return attributesByName[key]!!
    }

    override val childElements: Elements?
        get() = elements

    override fun getAttributeValue(key: String): String {
        return getAttribute(key).value
    }

    override fun addAttribute(attribute: Attribute) {
        attributes.add(attribute)
        // A duplicate qualified name overwrites the map entry, but both attributes stay in the
        // indexed list.
        attributesByName[attribute.qualifiedName] = attribute
    }

    override fun appendChild(element: Element) {
        elements.appendChild(element)
    }
}
