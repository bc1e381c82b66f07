/*
 * Wraps any Number as a PhaseAngle Quantity, distinct from Number.Degree.
 */
@file:JvmName("PhaseAngleKt")

package com.daltevex.common.units

val Number.PhaseDegree
        get() = Quantity(this.toDouble(), PhaseAngle.Degree)

val Number.PhaseRadian
        get() = Quantity(this.toDouble(), PhaseAngle.Radian)
