/*
 * Maps the big-integer type onto java.math.BigInteger; toKotlin returns its argument.
 */
package com.daltevex.common.math.big

typealias BigInteger = java.math.BigInteger

object JvmUtils {
    fun toKotlin(value: java.math.BigInteger): BigInteger = value
}
