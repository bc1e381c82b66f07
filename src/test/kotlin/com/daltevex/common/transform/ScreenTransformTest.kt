/*
 * Checks ComplexOneDScreenTransform, which maps a bounded world interval onto a span of pixels
 * with optional margins and inversion. It also checks that a change of the world interval reaches
 * the transform's listeners. The last test couples two intervals through
 * RangesScreenTransformCoordinator, which keeps their extents at the same fraction of each
 * interval's maximum.
 */
package com.daltevex.common.transform

import com.daltevex.common.interval.SimpleBoundedInterval
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ScreenTransformTest {

    @Test
    fun `world maps to screen and back, with margins and inversion`() {
        val world = SimpleBoundedInterval(0.0, 100.0, 0.0, 100.0)
        val transform = ComplexOneDScreenTransform(world, 200)
        // World [0, 100] spread over 200 pixels: 50 is halfway, at 100.
        assertEquals(100, transform.worldToScreen(50.0))
        assertEquals(50.0, transform.screenToWorld(100))

        // A margin of 20 is split 10 to each end, leaving pixels 10 to 190. World 0 maps to 10,
        // and 50 maps to 10 + 90 = 100.
        transform.screenMargins = 20
        assertEquals(100.0, transform.worldToScreenPrecise(50.0))
        assertEquals(10, transform.worldToScreen(0.0))
        assertEquals(50.0, transform.screenToWorld(100))

        transform.screenMargins = 11
        // With an odd margin, going from pixel to world and back with the precise mapping still
        // returns 6.
        assertEquals(6.0, transform.worldToScreenPrecise(transform.screenToWorld(6)), 1e-9)

        // The screen runs from 10 to 210, inverted: 25 % of the world maps to 210 - 0.25 · 200 =
        // 160.
        val inverted = ComplexOneDScreenTransform(world, 10, 210, false, true)
        assertEquals(160, inverted.worldToScreen(25.0))
        assertEquals(25.0, inverted.screenToWorld(160))
    }

    @Test
    fun `a change of the world interval reaches the listeners`() {
        val world = SimpleBoundedInterval(0.0, 100.0, 0.0, 100.0)
        val transform = ComplexOneDScreenTransform(world, 200)
        var changes = 0
        transform.addScreenTransformListener(object : ScreenTransformListener {
            override fun transformChanged(event: ScreenTransformEvent) {
                changes++
            }
        })
        // Shrinking the world to [0, 50] fires one event, and 50 now maps to the last pixel, 200.
        world.setExtent(50.0)
        assertEquals(1, changes)
        assertEquals(200, transform.worldToScreen(50.0))
        transform.setWorldInterval(SimpleBoundedInterval(0.0, 10.0, 0.0, 10.0))
        world.setExtent(20.0)
        // Only the total is checked: replacing the interval and then changing the old one adds one
        // more event.
        assertEquals(2, changes)
    }

    @Test
    fun `ranges keep the same fraction of their maximum extent, also after setRanges`() {
        val x = SimpleBoundedInterval(0.0, 100.0, 0.0, 100.0)
        val y = SimpleBoundedInterval(0.0, 200.0, 0.0, 200.0)
        val coordinator = RangesScreenTransformCoordinator(x, y)
        // x at 50 of its maximum 100 sets y to 100 of its maximum 200, placed at [50, 150].
        x.setExtent(50.0)
        assertEquals(listOf(50.0, 150.0), listOf(y.getStart(), y.getEnd()))
        y.setValue(0.0, 200.0)
        assertEquals(100.0, x.getExtent())

        val x2 = SimpleBoundedInterval(0.0, 10.0, 0.0, 10.0)
        val y2 = SimpleBoundedInterval(0.0, 40.0, 0.0, 40.0)
        // After setRanges, the new pair is coupled (5 of 10 gives 20 of 40), and the old y keeps
        // its 200.
        coordinator.setRanges(x2, y2)
        x2.setExtent(5.0)
        assertEquals(20.0, y2.getExtent())
        assertEquals(200.0, y.getExtent())
    }
}
