/*
 * Immutable attribute holding the qualified name and value given at construction.
 */
package com.daltevex.common.persistence

class DefaultAttribute(override val qualifiedName: String, override val value: String) : Attribute
