/*
 * Voltage units scaled against the volt, from pico to peta in steps of 1000. The companion holds
 * shared instances that are used as conversion targets.
 */
package com.daltevex.common.units

/**
 * Physical unit for computing voltage.
 */
open class Voltage(name: String, symbol: String, ratio: Double): Unit(name, symbol, ratio) {
    companion object Factory {
        val Picovolt = Voltage("Picovolt", "pV", 1e-12)
        val Nanovolt = Voltage("Nanovolt", "nV", 1e-9)

        val Microvolt = Voltage("Microvolt", "µV", 1e-6)
        val Millivolt = Voltage("Millivolt", "mV", 1e-3)

        /**
         * A ratio of 1.0 makes the volt the base, so 3 kV converts to 3000 V.
         */
        val Volt = Voltage("Volt", "V", 1.0)
        val Kilovolt = Voltage("Kilovolt", "kV", 1e3)

        val Megavolt = Voltage("Megavolt", "MV", 1e6)
        val Gigavolt = Voltage("Gigavolt", "GV", 1e9)
        val Teravolt = Voltage("Teravolt", "TV", 1e12)
        val Petavolt = Voltage("Petavolt", "PV", 1e15)


    }
}
