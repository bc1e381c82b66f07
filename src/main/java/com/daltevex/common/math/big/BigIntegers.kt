/*
 * Holds shared BigInteger constants, each built once by passing the matching java.math.BigInteger
 * value through JvmUtils.toKotlin.
 */
package com.daltevex.common.math.big

object BigIntegers {
    val zero = JvmUtils.toKotlin(java.math.BigInteger.ZERO)
    val one = JvmUtils.toKotlin(java.math.BigInteger.ONE)
    val two = JvmUtils.toKotlin(java.math.BigInteger.valueOf(2))
    val ten = JvmUtils.toKotlin(java.math.BigInteger.TEN)
    val negativeOne = JvmUtils.toKotlin(java.math.BigInteger.ONE.negate())
}
