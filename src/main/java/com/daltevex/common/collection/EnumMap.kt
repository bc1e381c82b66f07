package com.daltevex.common.collection

/**
 * A map keyed by the given enum's constants; keys iterate in declaration order.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun <K : Enum<K>, V> EnumMap(enums: Array<K>): MutableMap<K, V> =
    java.util.EnumMap(enums.javaClass.componentType as Class<K>)
