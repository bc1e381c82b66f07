package com.daltevex.common.collection

/**
 * Holds a weak reference to the referent.
 */
class WeakReference<T>(referent: T) {
    private val reference = java.lang.ref.WeakReference(referent)

    /**
     * The referent is held weakly, so get returns null once nothing else holds it and it has been
     * collected.
     */
    public fun get(): T? = reference.get()
}
