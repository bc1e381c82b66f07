/*
 * Every unit maps amounts to and from its base through one ratio.
 */
package com.daltevex.common.units

/**
 * Physical unit.
 */
abstract class Unit(val name: String, val symbol: String, val ratio: Double) {

    fun convertToBaseUnit(amount: Double): Double {
        return amount * ratio
    }

    fun convertFromBaseUnit(amount: Double): Double {
        // This is the inverse of convertToBaseUnit, so 2000 W divided by a ratio of 1e3 gives 2
        // kW.
        return amount / ratio
    }

    override fun toString(): String {
        return symbol
    }
}
