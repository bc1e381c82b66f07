/*
 * Exercises the property library: plain, weak-listener, delegated, bound, array, list,
 * transformed, named, enum-keyed and override properties. The two record helpers attach a listener
 * that appends every event, in the order it fires, to a list handed back to the test. Each test
 * then drives the property and compares that list with the exact sequence it expects. Because an
 * equal value fires nothing, the event counts also show which writes were silent.
 */
package com.daltevex.common.properties

import com.daltevex.collected
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * The listener is anonymous and is never removed, so it keeps recording for as long as the
 * property lives.
 */
fun <T> record(property: Property<T>): MutableList<PropertyEvent<T>> {
    val events = mutableListOf<PropertyEvent<T>>()
    property.addPropertyListener(object : PropertyListener<T> {
        override fun propertyChanged(event: PropertyEvent<T>) {
            events.add(event)
        }
    })
    return events
}

/**
 * Each event is stored together with the key it was fired for, so assertions can tell which named
 * property changed.
 */
fun <K> record(properties: Properties<K>): MutableList<Pair<K, PropertyEvent<Any?>>> {
    val events = mutableListOf<Pair<K, PropertyEvent<Any?>>>()
    properties.addPropertiesListener(object : PropertiesListener<K> {
        override fun propertyChanged(name: K, event: PropertyEvent<Any?>) {
            events.add(name to event)
        }
    })
    return events
}

class PropertyTest {

    @Test
    fun `listeners get old and new value and an equal value is silent`() {
        val property = SimpleProperty("a")
        val events = record(property)
        property.value = "b"
        // Writing "b" a second time is equal to the current value and fires nothing, so only one
        // event is recorded.
        property.value = "b"
        assertEquals(listOf(PropertyEvent("a", "b")), events)
    }

    @Test
    fun `a weak listener reaches its target until the listener itself is removed`() {
        val property = SimpleProperty(1)
        val events = mutableListOf<Int>()
        val listener = object : PropertyListener<Int> {
            override fun propertyChanged(event: PropertyEvent<Int>) {
                events.add(event.newValue)
            }
        }
        property.addWeakPropertyListener(listener)
        property.value = 2
        property.removePropertyListener(listener)
        property.value = 3
        assertEquals(listOf(2), events)
    }

    @Test
    fun `delegates, bind and wait follow the property`() {
        val property = SimpleProperty(1)
        // The local delegated variable reads and writes the property's value directly.
        var x by property
        x = 2
        val holder = object {
            // Writes through the mutable delegate reach the property, and the immutable delegate
            // reads the same value back (3).
            var mutable by PropertyDelegates.mutable(property)
            val immutable by PropertyDelegates.immutable(property)
        }
        holder.mutable = 3
        assertEquals(3, holder.immutable)
        assertEquals(3, x)

        val bound = mutableListOf<Int>()
        // bind calls the block at once with the current value 3, then again on each change, so the
        // list becomes [3, 4].
        property.bind { bound.add(it) }
        // The binding outlives a collection, though nothing but the property holds its listener.
        assertTrue(collected { Any() })
        property.value = 4
        assertEquals(listOf(3, 4), bound)

        val later = SimpleProperty<String?>(null)
        val waited = mutableListOf<String?>()
        later.wait { waited.add(it) }
        later.value = "a"
        later.value = "b"
        SimpleProperty("now").wait { waited.add(it) }
        assertEquals(listOf("a", "now"), waited)
    }

    @Test
    fun `array property changes by index and hands out old arrays unchanged`() {
        val property = SimpleArrayProperty(arrayOf("a", "b"))
        val events = record(property)
        // Four changes (add, append, set, removeAt) give four events. The old arrays in events 0
        // and 2 still show the contents from before each change.
        property.add(1, "x")
        property.append("c")
        property[0] = "z"
        assertEquals("x", property.removeAt(1))
        assertArrayEquals(arrayOf("z", "b", "c"), property.value)
        assertTrue("b" in property)
        assertEquals(2, property.indexOf("c"))
        assertEquals(4, events.size)
        assertArrayEquals(arrayOf("a", "b"), events[0].oldValue)
        assertArrayEquals(arrayOf("a", "x", "b", "c"), events[2].oldValue)
    }

    @Test
    fun `list property changes by index and binds one and both ways`() {
        // The list property is built from an array, but its value is a List.
        val property = SimpleListProperty(arrayOf("a", "b"))
        val events = record(property)
        property.add(0, "x")
        property.append("c")
        assertEquals("a", property.removeAt(1))
        assertEquals(listOf("x", "b", "c"), property.value)
        // Inserting at 0 turns [a, b] into [x, a, b], and one event carries both lists.
        assertEquals(listOf(PropertyEvent(listOf("a", "b"), listOf("x", "a", "b"))), events.take(1))
        // An equal list fires nothing, so the count stays at the three events from add, append and
        // removeAt.
        property.value = listOf("x", "b", "c")
        assertEquals(3, events.size)

        val source = SimpleProperty(listOf("s"))
        // After the one-way bind, the list property takes every new value of the source.
        property.bind(source)
        source.value = listOf("t")
        assertEquals(listOf("t"), property.value)

        val other = SimpleListProperty(arrayOf("o"))
        // A two-way bind first takes the other property's value, then copies changes in either
        // direction.
        property.bindBidirectional(other)
        assertEquals(listOf("o"), property.value)
        property.append("p")
        assertEquals(listOf("o", "p"), other.value)
        other.removeAt(0)
        assertEquals(listOf("p"), property.value)
    }

    @Test
    fun `transformed properties map both ways`() {
        val original = SimpleProperty(2)
        // Reads go through { it * 10 } and writes through { it / 10 }. The original changing from
        // 2 to 3 shows up as an event from 20 to 30, and writing 50 stores 5.
        val transformed = TransformedProperty(original, { it * 10 }, { it / 10 })
        val events = record(transformed)
        original.value = 3
        transformed.value = 50
        assertEquals(5, original.value)
        assertEquals(PropertyEvent(20, 30), events[0])

        // The original starts at 5 here. Setting "#7" fires once, and the original then changing
        // to 8 fires "#7" to "#8".
        val o = OTransformedProperty(original, { "#$it" }, { it.drop(1).toInt() })
        val oEvents = record(o)
        o.value = "#7"
        original.value = 8
        assertEquals("#8", o.value)
        assertEquals(listOf(PropertyEvent("#5", "#7"), PropertyEvent("#7", "#8")), oEvents)

        // A change of the original is not written back through a lossy round trip.
        val exact = SimpleProperty(1.0)
        val rounded = OTransformedProperty(exact, { Math.round(it) }, { it.toDouble() })
        exact.value = 2.4
        assertEquals(2.4, exact.value)
        assertEquals(2L, rounded.value)
    }

    @Test
    fun `named properties tell key and event and keep listeners on replace`() {
        // Properties are kept by string key, and the listener registered by record receives the
        // key with each event.
        val properties = SimpleProperties()
        val events = record(properties)
        val a = properties.createProperty("a", 1)
        properties.addProperty("b", SimpleProperty("x"))
        properties.setValue("a", 2)
        // Each replacement whose value differs fires an event: 2 to 5, then 5 to 6. A later change
        // in the replacement itself (6 to 7) also arrives, and replacing with an equal value 7 is
        // silent.
        properties.replaceProperty("a", SimpleProperty(5))
        val replacement = SimpleProperty(6)
        properties.replaceProperty("a", replacement)
        replacement.value = 7
        properties.replaceProperty("a", SimpleProperty(7))
        // The handle returned by createProperty still reads the current value after the property
        // under "a" has been replaced twice.
        assertEquals(7, a.value)
        assertEquals("x", properties.getValue("b"))
        // Iterating the properties yields their keys.
        assertEquals(setOf("a", "b"), properties.toSet())
        assertEquals(listOf("a" to PropertyEvent<Any?>(1, 2), "a" to PropertyEvent<Any?>(2, 5),
            "a" to PropertyEvent<Any?>(5, 6), "a" to PropertyEvent<Any?>(6, 7)), events)
    }

    enum class Key { First, Second, Third }

    @Test
    fun `enum properties iterate in declaration order`() {
        // Only the keys that are given values are present. Iteration follows the enum's order, not
        // the order of the arguments.
        val properties = EnumProperties(Key.values(), Key.Third to "c", Key.First to "a")
        val events = record(properties)
        assertEquals(listOf(Key.First, Key.Third), properties.toList())
        properties.getProperty(Key.First).value = "b"
        // The replacement holds "b", equal to the current value, so no event appears between the
        // two recorded ones.
        properties.replaceProperty(Key.First, SimpleProperty("b"))
        properties.setValue(Key.Third, "d")
        assertEquals("d", properties.getValue(Key.Third))
        assertEquals(listOf(Key.First to PropertyEvent<Any?>("a", "b"), Key.Third to PropertyEvent<Any?>("c", "d")), events)
    }

    @Test
    fun `an override shows while overriding is on and reset drops it`() {
        val overriding = SimpleProperty(false)
        val default = SimpleProperty("d")
        // Expected trace: turning overriding on with no override fires nothing, setting "o" gives
        // d to o, turning overriding off gives o to d, the default changing gives d to e, turning
        // overriding on again brings back the kept "o", and reset drops it.
        val property = OverrideProperty(overriding, default)
        val events = record(property)
        overriding.value = true
        property.value = "o"
        assertEquals("d", default.value)
        overriding.value = false
        assertEquals("d", property.value)
        default.value = "e"
        overriding.value = true
        assertEquals("o", property.overrideValue)
        property.reset()
        assertEquals("e", property.value)
        assertEquals(listOf(PropertyEvent("d", "o"), PropertyEvent("o", "d"), PropertyEvent("d", "e"),
            PropertyEvent("e", "o"), PropertyEvent("o", "e")), events)
    }

    @Test
    fun `override properties read defaults until overridden`() {
        val defaults = SimpleProperties()
        defaults.createProperty("a", 1)
        // While isOverrideDefaults is on, writes go to an override layer and the defaults stay
        // untouched. When it is off, reads fall back to the defaults, and reset clears the
        // overrides.
        val properties = OverrideProperties(defaults, SimpleProperty(false))
        val events = record(properties)
        properties.isOverrideDefaults = true
        properties.setValue("a", 2)
        assertEquals(2, properties.getValue("a"))
        assertEquals(1, defaults.getValue("a"))
        properties.isOverrideDefaults = false
        assertEquals(1, properties.getValue("a"))
        properties.isOverrideDefaults = true
        properties.reset()
        assertEquals(1, properties.getValue("a"))
        assertFalse(events.isEmpty())
        assertEquals("a" to PropertyEvent<Any?>(1, 2), events.first())
        assertEquals("a" to PropertyEvent<Any?>(2, 1), events.last())
    }
}
