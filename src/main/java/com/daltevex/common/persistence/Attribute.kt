/*
 * Read-only name and value pair describing one attribute of an element.
 */
package com.daltevex.common.persistence

interface Attribute {

    val value: String

    val qualifiedName: String
}
