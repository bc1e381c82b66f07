/*
 * Declares angle units on Unit with Degree as the ratio-1.0 base, so one Radian counts as 180/π
 * degrees.
 */
package com.daltevex.common.units

@Suppress("FunctionName")
open class Angle(name: String, symbol: String, ratio: Double) : Unit(name, symbol, ratio) {

    companion object Factory {
        val Degree = Angle("Degree", "°", 1.0)
        val Radian = Angle("Radian", "rad", 180.0 / kotlin.math.PI)
    }
}
