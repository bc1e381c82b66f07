/*
 * Declares length units as ratios of Meter, so Kilometer is 1000 and Millimeter 0.001. Its
 * companion object is unnamed, so Java callers reach these units through Distance.Companion.
 */
package com.daltevex.common.units

open class Distance(name: String, symbol: String, ratio: Double) : Unit(name, symbol, ratio) {

    companion object {
        val Mile = Distance("Mile", "mi", 1609.34)
        val Kilometer = Distance("Kilometer", "km", 1000.0)
        val Meter = Distance("Meter", "m", 1.0)
        val Centimeter = Distance("Centimeter", "cm", 0.01)
        val Millimeter = Distance("Millimeter", "mm", 0.001)
    }
}
