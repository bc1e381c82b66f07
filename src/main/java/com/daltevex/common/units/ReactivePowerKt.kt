@file:JvmName("ReactivePowerKt")

package com.daltevex.common.units

/**
 * Returns the quantity in volt-ampere reactive.
 */
val Number.VoltAmpereReactive: Quantity<ReactivePower> get() = into(ReactivePower.VoltAmpereReactive)

/**
 * Returns the quantity in kilovolt-ampere reactive.
 */
val Number.KilovoltAmpereReactive: Quantity<ReactivePower> get() = into(ReactivePower.KilovoltAmpereReactive)

/**
 * Returns the quantity in megavolt-ampere reactive.
 */
val Number.MegavoltAmpereReactive: Quantity<ReactivePower> get() = into(ReactivePower.MegavoltAmpereReactive)
