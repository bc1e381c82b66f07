/*
 * Declares mass units as ratios of Gram, so Kilogram is 1000 and Tonne 1,000,000 grams.
 */
package com.daltevex.common.units

open class Mass(name: String, symbol: String, ratio: Double) : Unit(name, symbol, ratio) {

    companion object {
        val Gram = Mass("Gram", "g", 1.0)
        val Kilogram = Mass("Kilogram", "kg", 1000.0)
        val Tonne = Mass("Tonne", "t", 1000000.0)
    }
}
