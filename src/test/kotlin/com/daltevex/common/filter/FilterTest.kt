/*
 * Tests filters that record which owners hide each element, and that report each change as sets of
 * newly filtered and newly unfiltered elements. record copies both sets for each event, so later
 * changes cannot alter what was recorded. Other tests cover an index-backed filter and a
 * coordinator that mirrors changes between two element types.
 */
package com.daltevex.common.filter

import com.daltevex.collected
import com.daltevex.common.index.AbstractIndex
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class FilterTest {

    /**
     * Each event as (filtered, unfiltered).
     */
    private fun <E> record(filter: Filter<E>): MutableList<Pair<Set<E>, Set<E>>> {
        val events = mutableListOf<Pair<Set<E>, Set<E>>>()
        filter.addFilterListener(object : FilterListener<E> {
            override fun filterChanged(event: FilterEvent<E>) {
                events.add(event.filtered.toSet() to event.unfiltered.toSet())
            }
        })
        return events
    }

    @Test
    fun `an element stays filtered until every locksmith releases it`() {
        val filter = SimpleFilter<String>()
        val events = record(filter)
        // a is filtered by one and then also by two. Releasing one must leave a filtered, because
        // two still holds it.
        filter.setFiltered("a", true, "one")
        // The event lists only b, because a was already filtered.
        filter.setFilteredIterable(listOf("a", "b"), true, "two")
        filter.setFiltered("a", false, "one")
        assertTrue(filter.isFiltered("a"))
        assertFalse(filter.isFilteredBy("a", "one"))
        // Clearing two unfilters a and b in a single event, leaving nothing active.
        filter.clearFilterBy("two")
        assertFalse(filter.isActive)
        // With c in both lists, the expected event shows c only as unfiltered.
        filter.setFilteredState(listOf("c"), listOf("c"), "three")
        filter.setFilteredState(listOf("d", "e"), listOf(), "three")
        // Disabling reports d and e as unfiltered. Filtering f while disabled sends no event and
        // counts nothing.
        filter.isEnabled = false
        filter.setFiltered("f", true, "one")
        assertEquals(0, filter.filteredCount)
        assertEquals(listOf(setOf("a") to emptySet(), setOf("b") to emptySet(), emptySet<String>() to setOf("a", "b"),
            emptySet<String>() to setOf("c"), setOf("d", "e") to emptySet(), emptySet<String>() to setOf("d", "e")), events)
        // A weakly added listener does not keep itself alive.
        assertTrue(collected {
            // Nothing else holds this listener, so collected shows whether the weak registration
            // lets it go.
            object : FilterListener<String> {
                override fun filterChanged(event: FilterEvent<String>) {}
            }.also { filter.addWeakFilterListener(it) }
        })
    }

    private class ListIndex(private val keys: List<String>) : AbstractIndex<String>() {
        override fun keys() = keys
        override fun contains(key: String) = key in keys
        override fun getKey(i: Int) = keys[i]
        override val size get() = keys.size
    }

    @Test
    fun `an index filter asks its input filter until an index decides`() {
        val filter = SimpleIndexFilter<String>()
        val events = record(filter)
        filter.setFiltered("a", true, "me")
        assertTrue(filter.isFiltered("a"))
        filter.isEnabled = false
        assertFalse(filter.isEnabled)
        assertFalse(filter.isFiltered("a"))
        filter.setFiltered("b", true, "me")
        assertFalse(filter.isFiltered("b"))
        filter.isEnabled = true

        val index = ListIndex(listOf("a", "c"))
        // After setIndex, b is filtered and a is unfiltered, whatever was set for them before.
        filter.setIndex(index, listOf("b"), listOf("a"), 1)
        assertTrue(filter.isFiltered("b"))
        assertFalse(filter.isFiltered("a"))
        assertEquals(1, filter.filteredCount)
        // Only setIndex produced an event; the earlier filtering and enabling recorded none.
        assertEquals(listOf(setOf("b") to setOf("a")), events)
        assertEquals(listOf("a", "c"), index.keysArray()!!.toList())
    }

    @Test
    fun `a filter coordinator carries each change across once`() {
        val numbers = SimpleFilter<Int>()
        val words = SimpleFilter<String>()
        val numberEvents = record(numbers)
        // The coordinator is never stored, yet the checks below depend on it, so creating it is
        // enough to link the two filters.
        object : AbstractFilterCoordinator<Int, String>(numbers, words) {
            override fun a2b(a: Int) = a.toString()
            override fun b2a(b: String) = b.toInt()
        }
        numbers.setFiltered(1, true, "me")
        assertTrue(words.isFilteredBy("1", numbers))
        words.setFiltered("2", true, "me")
        assertTrue(numbers.isFiltered(2))
        numbers.setFiltered(1, false, "me")
        assertFalse(words.isFiltered("1"))
        // Three events on numbers: filtering 1, the mirrored 2, and unfiltering 1. No change
        // echoes back a second time.
        assertEquals(3, numberEvents.size)
    }
}
