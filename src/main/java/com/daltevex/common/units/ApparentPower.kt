/*
 * Declares apparent-power units as multiples of VoltAmpere, so KilovoltAmpere is 1000 and
 * MegavoltAmpere 1,000,000 volt-amperes.
 */
package com.daltevex.common.units

@Suppress("FunctionName")
open class ApparentPower(name: String, symbol: String, ratio: Double) : Unit(name, symbol, ratio) {

    companion object Factory {
        val VoltAmpere = ApparentPower("Volt-ampere", "VA", 1.0)
        val KilovoltAmpere = ApparentPower("Kilovolt-ampere", "kVA", 1000.0)
        val MegavoltAmpere = ApparentPower("Megavolt-ampere", "MVA", 1000000.0)
    }
}
