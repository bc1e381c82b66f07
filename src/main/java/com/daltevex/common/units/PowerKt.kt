@file:JvmName("PowerKt")

package com.daltevex.common.units

/**
 * Returns the quantity in picowatt.
 */
val Number.Picowatt: Quantity<Power> get() = into(Power.Picowatt)

/**
 * Returns the quantity in nanowatt.
 */
val Number.Nanowatt: Quantity<Power> get() = into(Power.Nanowatt)

/**
 * Returns the quantity in microwatt.
 */
val Number.Microwatt: Quantity<Power> get() = into(Power.Microwatt)

/**
 * Returns the quantity in milliwatt.
 */
val Number.Milliwatt: Quantity<Power> get() = into(Power.Milliwatt)

/**
 * Returns the quantity in watt.
 */
val Number.Watt: Quantity<Power> get() = into(Power.Watt)

/**
 * Returns the quantity in kilowatt.
 */
val Number.Kilowatt: Quantity<Power> get() = into(Power.Kilowatt)

/**
 * Returns the quantity in megawatt.
 */
val Number.Megawatt: Quantity<Power> get() = into(Power.Megawatt)

/**
 * Returns the quantity in gigawatt.
 */
val Number.Gigawatt: Quantity<Power> get() = into(Power.Gigawatt)

/**
 * Returns the quantity in terawatt.
 */
val Number.Terawatt: Quantity<Power> get() = into(Power.Terawatt)

/**
 * Returns the quantity in petawatt.
 */
val Number.Petawatt: Quantity<Power> get() = into(Power.Petawatt)

/**
 * Returns the quantity in horsepower (metric).
 */
val Number.Horsepower: Quantity<Power> get() = into(Power.Horsepower)
