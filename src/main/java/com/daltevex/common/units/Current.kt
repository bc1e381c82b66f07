/*
 * Declares current units with Ampere as the ratio-1.0 base, so Statampere's ratio is expressed in
 * amperes.
 */
package com.daltevex.common.units

@Suppress("FunctionName")
open class Current(name: String, symbol: String, ratio: Double) : Unit(name, symbol, ratio) {

    companion object Factory {
        val Ampere = Current("Ampere", "A", 1.0)
        val Statampere = Current("Statampere", "statA", 3.335641e-10)
    }
}
