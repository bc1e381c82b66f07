/*
 * Power-triangle formulas that convert each input to base units (volts, amperes, watts, var, VA,
 * radians) and compute with kotlin.math. Each result is tagged with a base unit and then converted
 * into the caller's unit, which defaults to that base.
 */
@file:JvmName("ElectricityKt")

package com.daltevex.common.units

import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

/**
 * Multiplies volts by amperes; e.g. 230 V and 2 A give 460 W before the conversion to unit.
 */
fun power(voltage: Quantity<Voltage>, current: Quantity<Current>, unit: Power = Power.Watt) = (voltage.into(Voltage.Volt).amount * current.into(Current.Ampere).amount).into(Power.Watt).into(unit)

/**
 * Divides by the cosine, so 500 W at 60° gives 1000 VA; as the angle nears 90° the cosine nears
 * zero and the result grows without bound.
 */
fun apparentPower1(activePower: Quantity<Power>, phaseAngle: Quantity<Angle>, unit: ApparentPower = ApparentPower.VoltAmpere)
    = (activePower.into(Power.Watt).amount / cos(phaseAngle.into(Angle.Radian).amount)).into(ApparentPower.VoltAmpere).into(unit)

/**
 * Both inputs are converted to their base units first, so 3 kW and 4 kvar give 5000 VA.
 */
fun apparentPower2(activePower: Quantity<Power>, reactivePower: Quantity<ReactivePower>, unit: ApparentPower = ApparentPower.VoltAmpere)
        = Math.sqrt(activePower.into(Power.Watt).amount.pow(2) + reactivePower.into(ReactivePower.VoltAmpereReactive).amount.pow(2))
            .into(ApparentPower.VoltAmpere).into(unit)

/**
 * Takes the cosine of the angle, so 1000 VA at 60° gives 500 W.
 */
fun activePower(apparentPower: Quantity<ApparentPower>, phaseAngle: Quantity<Angle>, unit: Power = Power.Watt)
        = (apparentPower.into(ApparentPower.VoltAmpere).amount * cos(phaseAngle.into(Angle.Radian).amount)).into(Power.Watt).into(unit)

/**
 * Takes the sine of the angle, so 1000 VA at 30° gives 500 var.
 */
fun reactivePower(apparentPower: Quantity<ApparentPower>, phaseAngle: Quantity<Angle>, unit: ReactivePower = ReactivePower.VoltAmpereReactive)
        = (apparentPower.into(ApparentPower.VoltAmpere).amount * sin(phaseAngle.into(Angle.Radian).amount))
            .into(ReactivePower.VoltAmpereReactive).into(unit)

/**
 * Returns a bare Double, not a Quantity; e.g. 60° gives 0.5.
 */
fun powerFactor(phaseAngle: Quantity<Angle>) = cos(phaseAngle.into(Angle.Radian).amount)
