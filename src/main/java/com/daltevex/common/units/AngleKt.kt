/*
 * Extension properties turn any Number into an angle Quantity, e.g. 90.Degree.
 */
@file:JvmName("AngleKt")

package com.daltevex.common.units

val Number.Degree
        get() = Quantity(this.toDouble(), Angle.Degree)

val Number.Radian
        get() = Quantity(this.toDouble(), Angle.Radian)
