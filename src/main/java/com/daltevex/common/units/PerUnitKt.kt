/*
 * Extension property wrapping any Number as a per-unit Quantity, e.g. 0.95.pu.
 */
@file:JvmName("PerUnitKt")

package com.daltevex.common.units

val Number.pu
        get() = Quantity(this.toDouble(), PerUnit.pu)
