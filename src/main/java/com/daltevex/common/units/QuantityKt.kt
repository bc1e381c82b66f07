@file:JvmName("QuantityKt")

package com.daltevex.common.units

/**
 * Returns the quantity in the provided [unit].
 */
fun <T: Unit> Number.into(unit: T): Quantity<T> {
    // The number is stored as a Double, so a Long above 2^53 can lose precision.
    return Quantity(toDouble(), unit)

}

/**
 * Returns the quantity in the provided [unit].
 */
operator fun <T: Unit> Number.times(unit: T): Quantity<T> {
    // Gives the same result as into, so 5 * Power.Watt equals 5.Watt.
    return into(unit)

}

/**
 * Returns the quantity of [value] in this unit.
 */
operator fun <T: Unit> T.times(value: Number): Quantity<T> {
    return value.into(this)
}

/**
 * Returns the quantity of [value] in this unit.
 */
operator fun <T: Unit> T.invoke(value: Number): Quantity<T> {
    return value.into(this)
}

/**
 * Returns the [quantity] multiplied by this number.
 */
operator fun <T: Unit> Number.times(quantity: Quantity<T>): Quantity<T> {
    // Delegates to Quantity.times, so 2 * q equals q * 2.
    return quantity.times(this)
}
