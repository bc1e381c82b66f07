/*
 * Joins VisibleOrder and MutableOrder and adds showing or hiding of single elements or groups.
 */
package com.daltevex.order

interface MutableVisibleOrder<E> : VisibleOrder<E>, MutableOrder<E> {

    fun setVisible(element: E, visible: Boolean)

    fun show(elements: Iterable<E>)

    fun hide(elements: Iterable<E>)

    fun show(vararg elements: E)

    fun hide(vararg elements: E)

}
