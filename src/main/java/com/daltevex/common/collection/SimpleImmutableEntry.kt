/*
 * A map entry whose key and value are fixed at construction. Equality, hash and string form come
 * from companion helpers that accept any Map.Entry. Equality compares key and value with ==, and
 * the hash is the XOR of the key and value hashes, with null counting as 0. Instances therefore
 * match other Map.Entry types that follow the same rule.
 */
package com.daltevex.common.collection

open class SimpleImmutableEntry<K, V>(override val key : K, value : V) : Map.Entry<K, V> {
    private var _value = value
    override val value : V
        get() = _value

    constructor(entry: Map.Entry<K, V>) : this(entry.key, entry.value)

    override fun equals(other: Any?): Boolean {
        return Companion.entryEquals(this, other)
    }

    override fun hashCode(): Int {
        return Companion.entryHashCode(this)
    }

    override fun toString(): String {
        return Companion.entryToString(this)
    }

    companion object {
        internal fun entryHashCode(e: Map.Entry<*, *>): Int {
            return (if (e.key == null) 0 else e.key!!.hashCode()) xor if (e.value == null) 0 else e.value!!.hashCode()
        }

        internal fun entryToString(e: Map.Entry<*, *>): String {
            return e.key.toString() + "=" + e.value
        }

        internal fun entryEquals(e: Map.Entry<*, *>, other: Any?): Boolean {
            if (other !is Map.Entry<*, *>) return false
            return e.key == other.key && e.value == other.value
        }
    }
}
