/*
 * Multiplying two units gives a unit whose names and symbols are joined by '.' and whose ratios
 * multiply.
 */
package com.daltevex.common.units

class ProductUnit<A: Unit, B: Unit>(a: A, b: B): Unit("${a.name}.${b.name}", "${a.symbol}.${b.symbol}", a.ratio * b.ratio)

operator fun <A: Unit, B: Unit> A.times(b: B) = ProductUnit(this, b)
