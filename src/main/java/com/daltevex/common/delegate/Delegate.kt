package com.daltevex.common.delegate

import kotlin.reflect.KProperty

/**
 * Property delegate that falls back to a lazily computed value until a value is assigned.
 * [forget] drops the assigned value so that the lazy value is returned again.
 */
class Delegate<T>(private val lazy: Lazy<T>) {

    private var value: T? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // Because null means "unassigned", assigning null falls back to the lazy value, and so
        // does a stored value that is itself null.
        return value ?: lazy.value
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        this.value = value
    }

    /**
     * The lazy value keeps its first computation; forgetting never recomputes it.
     */
    fun forget() {
        this.value = null
    }
}
