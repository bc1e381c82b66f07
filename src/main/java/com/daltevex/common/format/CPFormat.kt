/*
 * Declares two-way conversion between values of T and display text, plus pattern, native format
 * and alignment hints for callers.
 */
package com.daltevex.common.format

interface CPFormat<T> {
    enum class HorizontalAlignment {
        Left, Center, Right
    }

    fun formatHtml(value: T?, htmlSupported: Boolean): String?
    fun parse(text: String?): T?
    val pattern: String?
    fun getClassName(value: T?): String?
    fun format(value: T?): String?
    val nativeFormat: Any?
    fun getHorizontalAlignment(): HorizontalAlignment?

    class ParsingException : Exception {
        val errorOffset: Int

        // The no-argument form leaves the message null and sets errorOffset to zero.
        constructor() {
            errorOffset = 0
        }

        constructor(message: String?, errorOffset: Int) : super(message) {
            this.errorOffset = errorOffset
        }

        companion object {
            private const val serialVersionUID = 2703218443322787634L
        }
    }
}
