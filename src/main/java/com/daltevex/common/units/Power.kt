/*
 * Power units scaled against the watt, whose ratio is 1.0. Converting an amount multiplies it by
 * its unit's ratio and divides it by the target unit's ratio.
 */
package com.daltevex.common.units

/**
 * Physical unit for computing power.
 */
open class Power(name: String, symbol: String, ratio: Double): Unit(name, symbol, ratio) {
    companion object Factory {
        val Picowatt = Power("Picowatt", "pW", 1e-12)
        val Nanowatt = Power("Nanowatt", "nW", 1e-9)

        val Microwatt = Power("Microwatt", "µW", 1e-6)
        val Milliwatt = Power("Milliwatt", "mW", 1e-3)

        val Watt = Power("Watt", "W", 1.0)
        val Kilowatt = Power("Kilowatt", "kW", 1e3)

        val Megawatt = Power("Megawatt", "MW", 1e6)
        val Gigawatt = Power("Gigawatt", "GW", 1e9)
        val Terawatt = Power("Terawatt", "TW", 1e12)
        val Petawatt = Power("Petawatt", "PW", 1e15)

        /**
         * For example, 2 hp(M) becomes 1470.9975 W.
         */
        val Horsepower = Power("Metric horsepower", "hp(M)", 735.498_75)
    }
}
