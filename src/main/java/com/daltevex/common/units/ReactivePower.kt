/*
 * Reactive power units scaled against the volt-ampere reactive, whose ratio is 1.0. Because they
 * form a type separate from Power, plus will not accept a mix of the two.
 */
package com.daltevex.common.units

/**
 * Physical unit for reactive power.
 */
open class ReactivePower(name: String, symbol: String, ratio: Double): Unit(name, symbol, ratio) {
    companion object Factory {
        val VoltAmpereReactive = ReactivePower("Volt-ampere reactive", "var", 1.0)
        val KilovoltAmpereReactive = ReactivePower("Kilovolt-ampere reactive", "kvar", 1e3)
        val MegavoltAmpereReactive = ReactivePower("Megavolt-ampere reactive", "Mvar", 1e6)
    }
}
