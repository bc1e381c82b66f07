/*
 * Rescales values linearly from one interval to another, optionally clamping the result to the
 * target interval.
 */
package com.daltevex.common.math

inline fun clamp(x: Double, min: Double, max: Double) = when {
    x < min -> min
    x > max -> max
    else -> x
}

/**
 * Linear map, e.g. 5 from [0, 10] onto [0, 1] gives 0.5.
 */
inline fun normalize(value: Double, minValue: Double, maxValue: Double, minNew: Double, maxNew: Double) =
        minNew + (value - minValue) * (maxNew - minNew) / (maxValue - minValue)


/**
 * Clamps after mapping, so 15 from [0, 10] yields 1.0 instead of 1.5.
 */
inline fun Double.clampNormalize(minValue: Double, maxValue: Double, minNew: Double = 0.0, maxNew: Double = 1.0) =
        clamp(normalize(this, minValue, maxValue, minNew, maxNew), minNew, maxNew)

inline fun Double?.clampNormalize(value: Double?, minValue: Double, maxValue: Double, minNew: Double, maxNew: Double) =
        if (value != null) {
            // A null value yields null instead of a mapped number.
            clamp(normalize(value, minValue, maxValue, minNew, maxNew), minNew, maxNew)
        } else {
            null
        }
