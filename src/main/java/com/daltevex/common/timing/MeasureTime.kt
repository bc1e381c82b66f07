package com.daltevex.common.timing

/**
 * Runs [block] and returns the [Timing] measured around it.
 */
inline fun timing(block: () -> Unit): Timing {
    val timing = Timing()
    timing.start()
    // The block is not wrapped in try/finally, so if it throws, stop is never called and no timing
    // is returned.
    block()
    timing.stop()
    return timing
}
