/*
 * Angle subtype that repeats Angle's Degree base and Radian ratio, giving phase angles their own
 * unit objects.
 */
package com.daltevex.common.units

@Suppress("FunctionName")
class PhaseAngle(name: String, symbol: String, ratio: Double) : Angle(name, symbol, ratio) {

    companion object Factory {
        val Degree = PhaseAngle("Degree", "°", 1.0)
        val Radian = PhaseAngle("Radian", "rad", 180.0 / kotlin.math.PI)
    }
}
