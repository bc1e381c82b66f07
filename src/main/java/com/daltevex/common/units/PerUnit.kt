/*
 * Declares the single dimensionless per-unit unit, pu, with ratio 1.0.
 */
package com.daltevex.common.units

@Suppress("FunctionName")
open class PerUnit(name: String, symbol: String, ratio: Double) : Unit(name, symbol, ratio) {

    companion object Factory {
        val pu = PerUnit("Per-unit", "pu", 1.0)
    }
}
