/*
 * Defines a closed BigInteger range that can also be iterated, counting upward by one from start.
 */
package com.daltevex.common.math.big

import kotlin.ranges.ClosedRange

data class BigIntegerRange(override val start: BigInteger,
                           override val endInclusive: BigInteger) : ClosedRange<BigInteger>, Iterable<BigInteger> {
    override fun iterator(): Iterator<BigInteger> {
        return object : Iterator<BigInteger> {

            private var current = start

            override fun hasNext() = (current.compareTo(endInclusive) <= 0)

            override fun next(): BigInteger {
                // Saves current before stepping, so start comes first; for example 3..5 yields 3,
                // 4, 5, while 5..3 yields nothing.
                val temp = current
                current += BigInteger.ONE
                return temp
            }
        }
    }
}
