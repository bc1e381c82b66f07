/*
 * Wraps a HashMap from keys to Int values and turns every missing-key result into the noEntryValue
 * fixed at construction, so callers get a plain Int instead of null. Lookups, puts and removes
 * follow HashMap and report the previous value or noEntryValue. The adjust methods add to an
 * existing value in place, and copy builds an independent map with chosen keys removed.
 */
package com.daltevex.common.collection

import java.util.HashMap

/**
 * A map that stores object-integer pairs.
 *
 * @param <K> Key type
 */
class ObjectIntMap<K> {

    private val map: HashMap<K, Int>
    private val noEntryValue: Int

    /**
     * Keeps the given HashMap itself, so changes made through either reference are seen by the
     * other.
     */
    constructor(map: HashMap<K, Int>, noEntryValue: Int) {
        this.map = map
        this.noEntryValue = noEntryValue
    }

    constructor(initialCapacity: Int, noEntryValue: Int) {
        this.map = HashMap(initialCapacity)
        this.noEntryValue = noEntryValue
    }

    fun clear() {
        map.clear()
    }

    fun containsKey(key: K): Boolean {
        return map.containsKey(key)
    }

    fun containsValue(value: Int): Boolean {
        return map.containsValue(value)
    }

    operator fun get(key: K): Int {
        // A stored value equal to noEntryValue cannot be told apart from a missing key here;
        // containsKey can.
        return map[key] ?: noEntryValue
    }

    fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    fun put(key: K, value: Int): Int {
        return map.put(key, value) ?: noEntryValue
    }

    fun remove(key: K): Int {
        return map.remove(key) ?: noEntryValue
    }

    fun size(): Int {
        return map.size
    }

    /**
     * Example: with key mapped to 4, adjustOrPutValue(key, 3, 10) stores and returns 7; with no
     * entry for key it stores and returns 10.
     */
    fun adjustOrPutValue(key: K, adjust_amount: Int, put_amount: Int): Int {
        return if (map.containsKey(key)) {
            val adjustedValue = map[key]!! + adjust_amount
            map[key] = adjustedValue
            adjustedValue
        } else {
            map[key] = put_amount
            put_amount
        }
    }

    fun adjustValue(key: K, amount: Int): Boolean {
        return if (map.containsKey(key)) {
            map[key] = map[key]!! + amount
            true
        } else {
            false
        }

    }

    fun copy(vararg keysToRemove: K): ObjectIntMap<K> {
        // The new HashMap copies the entries, so removing keys from the copy leaves this map
        // unchanged; keys that are not present are ignored.
        val copy = ObjectIntMap<K>(HashMap(map), noEntryValue)
        for (keyToRemove in keysToRemove) {
            copy.remove(keyToRemove)
        }
        return copy
    }
}
