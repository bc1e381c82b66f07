package com.daltevex.common.math

/**
 * Multiplying by this converts degrees to radians. For example, 180 degrees gives PI.
 */
const val DEGREES_TO_RADIANS = Math.PI / 180
const val RADIANS_TO_DEGREES = 1.0 / DEGREES_TO_RADIANS

/**
 * Converts angdeg, expressed in degrees, to its equivalent in radians.
 *
 * Example: `65 * DEGREES_TO_RADIANS == convertDegreesToRadians(65)`
 */
fun convertDegreesToRadians(angdeg: Double) = angdeg * DEGREES_TO_RADIANS

/**
 * Converts angrad, expressed in radians, to its equivalent in degrees.
 *
 * Example: `1.57 * RADIANS_TO_DEGREES == convertRadiansToDegrees(1.57)`
 */
fun convertRadiansToDegrees(angrad: Double) = angrad * RADIANS_TO_DEGREES

fun isNaN(value: Double) = value.isNaN()

fun isInfinite(value: Double) = value.isInfinite()

fun isNaN(value: Float) = value.isNaN()

fun isInfinite(value: Float) = value.isInfinite()


/**
 * Uses the raw bits, so NaN values with different bit patterns give different results.
 */
fun doubleToLongBits(value: Double): Long {
    return java.lang.Double.doubleToRawLongBits(value)
}

/**
 * Orders -0.0 below 0.0, and puts NaN above every other value, equal only to itself.
 */
fun compare(v1: Double, v2: Double): Int {
    return java.lang.Double.compare(v1, v2)
}
