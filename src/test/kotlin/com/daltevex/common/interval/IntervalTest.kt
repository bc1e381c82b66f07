/*
 * Tests intervals by their values and events: closed versus open ends, containment and overlap,
 * event contents, property adapters over one end, a bounded interval clamping to its limits, and a
 * log-scaled view of a bounded interval. record keeps every event for later checks.
 */
package com.daltevex.common.interval

import com.daltevex.common.properties.PropertyEvent
import com.daltevex.common.properties.SimpleProperty
import com.daltevex.common.properties.adapter.BoundedIntervalProperty
import com.daltevex.common.properties.adapter.IntervalProperty
import com.daltevex.common.properties.record
import com.daltevex.common.scale.NumericTransform
import com.daltevex.common.scale.Transform
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import kotlin.math.sqrt

fun record(interval: Interval): MutableList<IntervalEvent> {
    val events = mutableListOf<IntervalEvent>()
    interval.addIntervalListener(object : IntervalListener {
        override fun intervalChanged(event: IntervalEvent) {
            events.add(event)
        }
    })
    return events
}

class IntervalTest {

    @Test
    fun `closed and open intervals differ at the end`() {
        // Both are built from a start and an extent, so both cover 2 to 5. The closed interval
        // includes 5, and the open one excludes 5 but includes its start.
        val closed = PropertyClosedInterval(2.0, 3.0)
        val open = OpenInterval(2.0, 3.0)
        assertTrue(closed.contains(5.0))
        assertFalse(open.contains(5.0))
        assertTrue(open.contains(2.0))
        assertTrue(closed.overlaps(4.0, 9.0))
        assertTrue(closed.overlaps(0.0, 9.0))
        assertTrue(closed.overlapsInterval(OpenInterval(0.0, 9.0)))
        assertFalse(closed.overlapsInterval(OpenInterval(6.0, 3.0)))
        assertTrue(closed.containsInterval(PropertyClosedInterval(3.0, 1.0)))
        assertFalse(OpenInterval(1.0, 0.0).contains(1.0))
        assertTrue(PropertyClosedInterval(1.0, 0.0).isDegenerate())

        val inverted = PropertyClosedInterval(5.0, -3.0)
        assertTrue(inverted.isInverted())
        assertFalse(inverted.contains(3.0))
    }

    @Test
    fun `interval events carry old and new values`() {
        val interval = PropertyClosedInterval(1.0, 9.0)
        val events = record(interval)
        // setStart keeps the end at 10, so the extent shrinks from 9 to 7, as the first event
        // shows.
        interval.setStart(3.0)
        interval.setValue(0.0, 4.0)
        assertEquals(3, events.size)
        assertEquals(listOf(1.0, 10.0, 9.0, 3.0, 10.0, 7.0), events[0].let {
            listOf(it.oldStart, it.oldEnd, it.oldExtent, it.newStart, it.newEnd, it.newExtent)
        })
        assertEquals(listOf(0.0, 4.0), listOf(interval.getStart(), interval.getEnd()))

        val property = IntervalProperty(interval, IntervalProperty.Value.End)
        val propertyEvents = record(property)
        // Writing the end through the adapter moves the interval's end and emits one property
        // event, from 4 to 6.
        property.value = 6.0
        assertEquals(6.0, interval.getEnd())
        assertEquals(listOf(PropertyEvent(4.0, 6.0)), propertyEvents)
    }

    @Test
    fun `a bounded interval keeps its bounds and extents and resets to the full range`() {
        // The arguments are start 20, extent 30, bounds 0 to 100, and extents limited to 10
        // through 80.
        val interval = SimpleBoundedInterval(20.0, 30.0, 0.0, 100.0, 10.0, 80.0)
        val bounds = mutableListOf<BoundedIntervalEvent>()
        interval.addBoundedIntervalListener(object : BoundedIntervalListener {
            override fun boundedIntervalChanged(event: BoundedIntervalEvent) {
                bounds.add(event)
            }
        })
        val events = record(interval)
        // setStart(-5) asks for an extent of 50 + 5 = 55, which is allowed. The start then clamps
        // to 0, giving 0 to 55.
        interval.setStart(-5.0)
        assertEquals(0.0, interval.getStart())
        interval.setExtent(5.0)
        assertEquals(10.0, interval.getExtent())
        // The extent of 50 fits, and the start clamps to 100 - 50 = 50, so the end sits at the
        // maximum.
        interval.setValue(90.0, 50.0)
        assertEquals(listOf(50.0, 100.0), listOf(interval.getStart(), interval.getEnd()))
        interval.setExtent(95.0)
        assertEquals(80.0, interval.getExtent())
        assertFalse(interval.isFullRange())
        assertTrue(events.isNotEmpty())

        interval.setMaximumExtent(100.0)
        interval.reset()
        assertTrue(interval.isFullRange())
        // Lowering the maximum to 50 clamps the extent from 100 to 50 and keeps the start at 0.
        // Together with the earlier setMaximumExtent, that makes two bound events.
        interval.setMinMax(0.0, 50.0)
        assertEquals(listOf(0.0, 50.0), listOf(interval.getStart(), interval.getEnd()))
        assertEquals(2, bounds.size)
        assertFalse(interval.isInvertedScale)
    }

    @Test
    fun `a transformed bounded interval reads and writes through its transform`() {
        // Start 1, extent 9 and bounds 1 to 1000 read as 0, 1 and 3 under LOG10.
        val underlying = SimpleBoundedInterval(1.0, 9.0, 1.0, 1000.0)
        val scale = SimpleProperty<Transform>(NumericTransform.LOG10)
        val interval = TransformBoundedInterval(underlying, scale)
        assertEquals(0.0, interval.getStart(), 1e-12)
        assertEquals(1.0, interval.getEnd(), 1e-12)
        assertEquals(3.0, interval.getMaximum(), 1e-12)
        assertTrue(interval.contains(0.5))
        val events = record(interval)
        var boundsChanged = 0
        interval.addBoundedIntervalListener(object : BoundedIntervalListener {
            override fun boundedIntervalChanged(event: BoundedIntervalEvent) {
                boundsChanged++
            }
        })
        underlying.setMaximum(1000.0)
        assertEquals(1, boundsChanged)
        // A start of 0.5 in log space writes 10^0.5, the square root of 10, to the underlying
        // start.
        interval.setStart(0.5)
        assertEquals(sqrt(10.0), underlying.getStart(), 1e-9)
        assertEquals(0.5, events.last().newStart, 1e-12)
        interval.reset()
        assertEquals(3.0, interval.getExtent(), 1e-12)

        val property = BoundedIntervalProperty(underlying, BoundedIntervalProperty.StartEnd.End)
        val propertyEvents = record(property)
        // An end of 100 reads as log10(100) = 2 in the view. The event's old end is the 1000 left
        // by reset.
        property.value = 100.0
        assertEquals(100.0, underlying.getEnd())
        assertEquals(2.0, interval.getEnd(), 1e-12)
        assertEquals(listOf(PropertyEvent<Double?>(1000.0, 100.0)), propertyEvents)
    }
}
