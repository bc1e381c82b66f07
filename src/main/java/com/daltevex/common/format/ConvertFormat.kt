/*
 * Maps each value to the label at the same index and back, using two lookup tables filled once at
 * construction.
 */
package com.daltevex.common.format

import com.daltevex.common.collection.IdentityHashMap

class ConvertFormat<T>(values: Array<T>, labels: Array<String>) : AbstractFormat<T>() {
    private val forward: MutableMap<T, String> = IdentityHashMap(values.size)
    private val backward: MutableMap<String, T> = HashMap(values.size)

    override val nativeFormat: Any?
        get() = null

    override fun formatHtml(value: T?, htmlSupported: Boolean): String? {
        return forward[value]
    }

    override fun parse(text: String?): T {
        // Throws NullPointerException when text matches no label, including null text.
        return backward[text]!!
    }

    init {
        for (j in values.indices) {
            val value = values[j]
            val label = labels[j]
            forward[value] = label
            // With duplicate labels, the later value wins.
            backward[label] = value
        }
    }
}
