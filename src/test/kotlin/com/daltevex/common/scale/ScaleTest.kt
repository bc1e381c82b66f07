/*
 * Checks the NumericTransform entries and Probit. For each entry, the inverse is tested to undo
 * the transform, and each given derivative is compared with a numeric slope. Entries without an
 * inverse or derivative skip that check. Probit is compared with known quantiles of the standard
 * normal distribution.
 */
package com.daltevex.common.scale

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ScaleTest {

    /**
     * A central difference with h = 1e-6, (f(x + h) - f(x - h)) / 2h, close enough to match
     * derivatives within 1e-5.
     */
    private fun slope(f: (Double) -> Double, x: Double) = (f(x + 1e-6) - f(x - 1e-6)) / 2e-6

    @Test
    fun `every transform is undone by its inverse and matches its derivatives`() {
        val x = 0.3
        for (entry in NumericTransform.values()) {
            val y = entry.transform(x)
            entry.inverse?.let { assertEquals(x, it(y), 1e-9, entry.name) }
            entry.dtransform?.let { assertEquals(slope(entry.transform, x), it(x), 1e-5, entry.name) }
            // The inverse's derivative is taken at y, the transformed point, and not at x.
            entry.dinverse?.let { assertEquals(slope(entry.inverse!!, y), it(y), 1e-5, entry.name) }
        }
        // The expected value is atanh(0.3) = 0.5 · ln(1.3 / 0.7).
        assertEquals(0.3095196042031118, NumericTransform.ATANH.transform(x), 1e-12)
        // PROBIT has no inverse, so the round-trip check in the loop passes over it.
        assertNull(NumericTransform.PROBIT.inverse)
        assertTrue(NumericTransform.LOG1P.domain!!.contains(0.0))
        assertTrue(NumericTransform.ASINH.domain!!.contains(5.0))
        assertTrue(NumericTransform.EXP.domain!!.contains(0.0))
    }

    @Test
    fun `probit gives the quantiles of the normal distribution`() {
        assertEquals(0.0, Probit.probit(0.5), 1e-9)
        // These are the standard normal quantiles at 97.5 %, 1 % and 99 %. The value 0 maps to
        // negative infinity.
        assertEquals(1.959964, Probit.probit(0.975), 1e-6)
        assertEquals(-2.326348, Probit.probit(0.01), 1e-6)
        assertEquals(2.326348, Probit.probit(0.99), 1e-6)
        assertEquals(Double.NEGATIVE_INFINITY, Probit.probit(0.0))
    }
}
