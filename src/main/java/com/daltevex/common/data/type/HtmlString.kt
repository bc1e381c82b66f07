/*
 * Wraps a nullable string; toString throws NullPointerException when the wrapped value is null.
 */
package com.daltevex.common.data.type

class HtmlString(private val htmlString: String?) {

    override fun toString(): String = htmlString!!
}
