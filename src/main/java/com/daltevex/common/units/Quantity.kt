/*
 * Pairs an amount with a unit and does arithmetic on it. Sums and differences first convert the
 * right operand into the left operand's unit. Products and quotients with other units combine the
 * raw amounts and merge the units. Equality and hashing use base-unit amounts.
 */
package com.daltevex.common.units

class Quantity<T: Unit>(val amount: Double, val unit: T): Comparable<Quantity<T>> {
    /**
     * This is the tolerance, in base units, for equals and for the rounding in hashCode.
     */
    val EPSILON: Double = 0.0000000001

    fun <A: T> into(unit: A): Quantity<A> {
        val baseUnit = this.unit.convertToBaseUnit(amount)
        return Quantity(unit.convertFromBaseUnit(baseUnit), unit)
    }

    operator fun plus(quantity: Quantity<T>): Quantity<T> {
        val converted = quantity.into(unit).amount
        return Quantity(amount + converted, unit)
    }

    operator fun minus(quantity: Quantity<T>): Quantity<T> {
        val converted = quantity.into(unit).amount
        return Quantity(amount - converted, unit)
    }

    operator fun div(other: Quantity<T>): Double {
        // Both sides are converted to base units, so 1 kW / 500 W gives 1000 / 500 = 2.0.
        return unit.convertToBaseUnit(amount) / other.unit.convertToBaseUnit(other.amount)
    }

    fun <R: Unit> divide(quantity: Quantity<R>): Quantity<QuotientUnit<T, R>> {
        // Raw amounts divide without conversion, and the unit ratio carries the scale: 6 kW
        // divided by 2 s gives 3 kW/s.
        return Quantity(amount / quantity.amount, unit.div(quantity.unit))
    }

    operator fun <R: Unit> times(quantity: Quantity<R>): Quantity<ProductUnit<T, R>> {
        return Quantity(amount * quantity.amount, unit * quantity.unit)
    }

    operator fun times(other: Number): Quantity<T> {
        return Quantity(amount * other.toDouble(), unit)
    }

    operator fun div(other: Number): Quantity<T> {
        return Quantity(amount / other.toDouble(), unit)
    }

    override fun compareTo(other: Quantity<T>): Int {
        // This quantity is converted into the other's unit first, so 1 kW compared with 999 W
        // compares 1000.0 with 999.0.
        return into(other.unit).amount.compareTo(other.amount)
    }

    override fun equals(other: Any?): Boolean = this === other || other is Quantity<*> && other.unit.javaClass == unit.javaClass &&  Math.abs(unit.convertToBaseUnit(amount) - other.unit.convertToBaseUnit(other.amount)) < EPSILON

    override fun hashCode(): Int = Math.round(unit.convertToBaseUnit(amount) / EPSILON).hashCode()

    override fun toString(): String {
        return "$amount ${unit.symbol}"
    }
}
