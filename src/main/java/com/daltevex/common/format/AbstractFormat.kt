/*
 * Default CPFormat members: null pattern and class name, left alignment.
 */
package com.daltevex.common.format

abstract class AbstractFormat<T> : CPFormat<T> {
    override val pattern: String?
        get() = null

    override fun getClassName(value: T?): String? {
        return null
    }

    /**
     * Delegates with htmlSupported false, so subclasses implement only formatHtml.
     */
    override fun format(value: T?): String? {
        return formatHtml(value, false)
    }

    override fun getHorizontalAlignment(): CPFormat.HorizontalAlignment = CPFormat.HorizontalAlignment.Left
}
