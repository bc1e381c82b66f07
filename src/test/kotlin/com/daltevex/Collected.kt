package com.daltevex

import java.lang.ref.WeakReference

/**
 * Runs the collector until the object that [make] returns is gone, for at most about a second;
 * [make] may register it somewhere first. True when it was collected.
 */
fun collected(make: () -> Any): Boolean {
    // make is called here, so no local variable in the test holds the object strongly.
    val reference = WeakReference(make())
    for (i in 0 until 100) {
        if (reference.get() == null) {
            return true
        }
        // System.gc is only a request, hence up to 100 tries with 10 ms sleeps.
        System.gc()
        Thread.sleep(10)
    }
    return false
}
