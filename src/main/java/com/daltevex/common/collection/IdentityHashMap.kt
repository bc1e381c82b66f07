/*
 * Names the JDK identity map, which compares keys by reference.
 */
package com.daltevex.common.collection

typealias IdentityHashMap<K, V> = java.util.IdentityHashMap<K, V>
