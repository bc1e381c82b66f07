/*
 * Dividing two units gives a unit whose names and symbols are joined by '/' and whose ratio is
 * a.ratio / b.ratio.
 */
package com.daltevex.common.units

class QuotientUnit<A: Unit, B: Unit>(a: A, b: B): Unit("${a.name}/${b.name}", "${a.symbol}/${b.symbol}", a.ratio / b.ratio)

operator fun <A: Unit, B: Unit> A.div(b: B) = QuotientUnit(this, b)
