/*
 * Extensions wrap any Number as a Quantity in Ampere or Statampere.
 */
@file:JvmName("CurrentKt")

package com.daltevex.common.units

val Number.Ampere
        get() = Quantity(this.toDouble(), Current.Ampere)

val Number.Statampere
        get() = Quantity(this.toDouble(), Current.Statampere)
