/*
 * Checks typed quantities: conversion between units, arithmetic and comparison across units,
 * combined product and quotient units, and the electrical power functions. Amounts are compared
 * within 1e-9, and units are compared exactly.
 */
package com.daltevex.common.units

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class UnitsTest {

    private fun assertQuantity(amount: Double, unit: Unit, quantity: Quantity<*>) {
        assertEquals(unit, quantity.unit)
        assertEquals(amount, quantity.amount, 1e-9)
    }

    @Test
    fun `quantities convert, add and compare across units`() {
        assertQuantity(3000.0, Power.Watt, Power.Kilowatt(3).into(Power.Watt))
        // The result stays in the left operand's unit: 1 kW + 0.5 kW = 1.5 kW.
        assertQuantity(1.5, Power.Kilowatt, 1.Kilowatt + 500.Watt)
        assertQuantity(0.5, Power.Kilowatt, 1.Kilowatt - 500.Watt)
        assertTrue(1.Kilowatt > 999.Watt)
        // Quantities in different units compare equal when they convert to the same amount.
        assertEquals(1.Kilowatt, 1000.Watt)
        // Dividing two powers gives a plain Double, 1000 W / 500 W = 2.
        assertEquals(2.0, 1.Kilowatt / 500.Watt)
        assertQuantity(10.0, Power.Watt, 2 * 5.Watt)
        assertEquals(5.Watt, 5 * Power.Watt)
        assertEquals("5.0 min", Quantity(5.0, Time.Minute).toString())
        assertQuantity(Math.PI / 2, Angle.Radian, 90.Degree.into(Angle.Radian))
    }

    @Test
    fun `product and quotient units combine names, symbols and ratios`() {
        val energy = 2.Kilowatt * Quantity(3.0, Time.Hour)
        assertEquals("6.0 kW.h", energy.toString())
        // The product unit joins its symbols with "." and its ratio is the product of the factors'
        // ratios.
        assertEquals(1e3 * 3.6e6, energy.unit.ratio)
        val rate = 6.Kilowatt.divide(Quantity(2.0, Time.Second))
        // The quotient unit joins its symbols with "/", and its ratio comes out as 1.0.
        assertEquals("3.0 kW/s", rate.toString())
        assertEquals(1.0, rate.unit.ratio)
    }

    @Test
    fun `electrical functions convert their inputs and return the unit asked for`() {
        // The result is V × I: 2 kV × 3 A = 6 kW, returned in the unit asked for.
        assertQuantity(6.0, Power.Kilowatt, power(Quantity(2.0, Voltage.Kilovolt), Quantity(3.0, Current.Ampere), Power.Kilowatt))
        assertQuantity(6000.0, ApparentPower.VoltAmpere, apparentPower1(3.Kilowatt, 60.Degree))
        assertQuantity(5000.0, ApparentPower.VoltAmpere, apparentPower2(3.Kilowatt, Quantity(4.0, ReactivePower.KilovoltAmpereReactive)))
        assertQuantity(5000.0, Power.Watt, activePower(10.KilovoltAmpere, 60.Degree))
        assertQuantity(5000.0, ReactivePower.VoltAmpereReactive, reactivePower(10.KilovoltAmpere, 30.Degree))
        assertEquals(0.5, powerFactor(60.Degree), 1e-12)
    }
}
