/*
 * Extension properties wrap any Number, converted to Double, as a Quantity in VA, kVA or MVA, e.g.
 * 5.KilovoltAmpere.
 */
@file:JvmName("ApparentPowerKt")

package com.daltevex.common.units

val Number.VoltAmpere
        get() = Quantity(this.toDouble(), ApparentPower.VoltAmpere)

val Number.KilovoltAmpere
        get() = Quantity(this.toDouble(), ApparentPower.KilovoltAmpere)

val Number.MegavoltAmpere
        get() = Quantity(this.toDouble(), ApparentPower.MegavoltAmpere)
