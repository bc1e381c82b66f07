package com.daltevex.common.collection

/**
 * Holds a strong reference to the referent.
 */
class WeakReference<T>(val referent: T) {
    /**
     * The referent is held strongly, so it is never collected and get never returns null unless
     * the referent itself is null.
     */
    public fun get(): T? = referent
}
