package com.daltevex.common.units

/**
 * Physical unit for time. The base unit is milliseconds.
 */
open class Time(name: String, symbol: String, ratio: Double) : Unit(name, symbol, ratio) {
    /**
     * Ratios are in milliseconds, so one hour is 1000 × 60 × 60 = 3,600,000 ms.
     */
    companion object {
        val Hour = Time("Hour", "h", 1000.0 * 60 * 60)
        val Minute = Time("Minute", "min", 1000.0 * 60)
        val Second = Time("Second", "s", 1000.0)
        val Millisecond = Time("Millisecond", "ms", 1.0)
    }
}
