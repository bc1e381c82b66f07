/*
 * Checks the array helpers, the Range class, the scalar normalize, clamp and angle functions, and
 * the inclusive BigIntegerRange. Each test calls the library directly and asserts on the returned
 * values. No state is shared between the tests.
 */
package com.daltevex.common.math

import com.daltevex.common.math.big.BigInteger
import com.daltevex.common.math.big.BigIntegerRange
import com.daltevex.common.math.big.BigIntegers
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class MathTest {

    @Test
    fun `arrays transpose, search, reverse, trim and concatenate`() {
        // The input is two rows of three, so the result has three rows of two, and row 0 holds the
        // first column {1, 4}.
        val transposed = Array.transpose(arrayOf(floatArrayOf(1f, 2f, 3f), floatArrayOf(4f, 5f, 6f)))
        assertArrayEquals(floatArrayOf(1f, 4f), transposed[0])
        assertEquals(3, transposed.size)
        // Searching [7, 1, 7] for 7 gives 2, the later of the two matches.
        assertEquals(2, Array.indexOf(intArrayOf(7, 1, 7), 7))
        assertEquals(-1, Array.indexOf(intArrayOf(7), 8))
        // With a third argument of 1, index 0 is passed over and the match at index 2 is reported.
        assertEquals(2, Array.indexOf(floatArrayOf(1f, 2f, 1f), 1f, 1))
        assertArrayEquals(intArrayOf(3, 2, 1), Array.reverse(intArrayOf(1, 2, 3)))
        assertArrayEquals(floatArrayOf(3f, 2f, 1f), Array.reverse(floatArrayOf(1f, 2f, 3f)))
        assertArrayEquals(doubleArrayOf(1.0, 2.0), Array.trim(doubleArrayOf(1.0, 2.0, 3.0), 2))
        // With the flag set, the NaN and the infinity among the first four values are dropped,
        // which leaves [1, 2].
        assertArrayEquals(floatArrayOf(1f, 2f), Array.trim(floatArrayOf(1f, Float.NaN, Float.POSITIVE_INFINITY, 2f), 4, true))
        assertArrayEquals(arrayOf("a"), Array.trim(arrayOf("a", "b"), 1))
        val same = intArrayOf(1, 2)
        // Trimming to the array's own length hands back the same instance, not a copy.
        assertSame(same, Array.trim(same, 2))
        assertArrayEquals(intArrayOf(1, 2, 3), Array.concatenate(intArrayOf(1), intArrayOf(2, 3)))
        // The empty middle array adds nothing to the result.
        assertArrayEquals(intArrayOf(1, 2, 3), Array.concatenate(arrayOf(intArrayOf(1), intArrayOf(), intArrayOf(2, 3))))
        assertArrayEquals(intArrayOf(1, 2), Array.concatenate(intArrayOf(1), 2))
        // intList(3, 1) counts down and includes both ends.
        assertArrayEquals(intArrayOf(3, 2, 1), Array.intList(3, 1))
    }

    @Test
    fun `copies are independent and the merge sort is stable`() {
        val rows = arrayOf(floatArrayOf(1f), floatArrayOf(2f, 3f))
        // The copy of the two-dimensional array is deep: writing into copy[1] leaves rows[1]
        // unchanged, and no row object is shared.
        val copy = Array.duplicate(rows)
        copy[1][0] = 9f
        assertEquals(2f, rows[1][0])
        assertNotSame(rows[0], copy[0])
        assertArrayEquals(floatArrayOf(1f, 2f), Array.duplicate(floatArrayOf(1f, 2f)))

        // Each letter records the original position, so a stable sort by key must give 0:i, 1:b e
        // h, 2:d g, 3:a c f, which reads as "ibehdgacf".
        val items: kotlin.Array<Any> = arrayOf(3 to "a", 1 to "b", 3 to "c", 2 to "d", 1 to "e", 3 to "f", 2 to "g", 1 to "h", 0 to "i")
        val dest = items.copyOf()
        @Suppress("UNCHECKED_CAST")
        Array.mergeSort(items.copyOf(), dest, 0, dest.size, compareBy { (it as Pair<Int, String>).first })
        assertEquals("ibehdgacf", dest.joinToString("") { (it as Pair<*, *>).second as String })
    }

    @Test
    fun `ranges widen, split and clip`() {
        // The values are unordered, so the range is their minimum and maximum, [4, 6].
        val range = Range(doubleArrayOf(4.0, 6.0, 5.0))
        assertEquals("[4.0, 6.0]", range.toString())
        assertEquals("[0.0, 10.0]", range.ensureWidth(10.0).toString())
        assertSame(range, range.ensureWidth(1.0))
        // Each end moves out by 0.5 times the width of 2, which turns [4, 6] into [3, 7].
        assertEquals("[3.0, 7.0]", range.widenRelative(0.5).toString())
        assertEquals(listOf("[4.0, 5.0]", "[5.0, 6.0]"), range.getSubRanges(2).map { it.toString() })
        assertEquals(6.0, range.getClippedValue(9.0))
        // The larger absolute bound, 6, is mirrored to both sides.
        assertEquals("[-6.0, 6.0]", range.makeSymmetrical().toString())
        // A range built from ranges covers their union, from the lowest minimum to the highest
        // maximum.
        assertEquals("[1.0, 8.0]", Range(arrayOf(Range(1.0, 2.0), Range(3.0, 8.0))).toString())
        // Only indices 0 and 2 (values 9 and 2) are read, so the 1.0 at index 1 is ignored.
        assertEquals("[2.0, 9.0]", Range(doubleArrayOf(9.0, 1.0, 2.0), intArrayOf(0, 2)).toString())
        // A minimum above the maximum gives a range that contains nothing and whose width is NaN.
        val unset = Range(2.0, 1.0)
        assertFalse(unset.contains(1.5))
        assertTrue(unset.range.isNaN())
    }

    @Test
    fun `normalize, clamp and angle conversion`() {
        // The value 5 lies halfway through [0, 10], so it maps to halfway through [0, 100].
        assertEquals(50.0, normalize(5.0, 0.0, 10.0, 0.0, 100.0))
        assertEquals(1.0, 15.0.clampNormalize(0.0, 10.0))
        assertEquals(0.0, (-5.0).clampNormalize(0.0, 10.0))
        // A null value yields null instead of a number.
        assertEquals(null, null.clampNormalize(null, 0.0, 1.0, 0.0, 1.0))
        assertEquals(2.0, clamp(3.0, 0.0, 2.0))
        assertEquals(Math.PI, convertDegreesToRadians(180.0), 1e-12)
        assertEquals(90.0, convertRadiansToDegrees(Math.PI / 2), 1e-12)
    }

    @Test
    fun `big integer ranges include both ends`() {
        // Both ends are included: 1 to 10 has 10 members summing to 55, equal ends give one
        // member, and a start above the end gives none.
        val range = BigIntegerRange(BigIntegers.one, BigIntegers.ten)
        assertEquals(10, range.count())
        assertEquals(BigInteger.valueOf(55), range.fold(BigIntegers.zero) { sum, it -> sum + it })
        assertEquals(listOf(BigIntegers.two), BigIntegerRange(BigIntegers.two, BigIntegers.two).toList())
        assertEquals(0, BigIntegerRange(BigIntegers.one, BigIntegers.negativeOne).count())
    }
}
