/*
 * Runs the same steps against simple and property-backed selections, both multi and single, and
 * compares the event streams. The record helper copies each event's sets as it arrives, so later
 * changes cannot alter what was recorded. The last test couples two selections through
 * coordinators that convert elements both ways.
 */
package com.daltevex.common.selection

import com.daltevex.common.properties.AbstractSelectionCoordinator
import com.daltevex.common.properties.AbstractSingleSelectionCoordinator
import com.daltevex.common.properties.SimpleProperty
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * Each event as (selected, unselected), read when it arrives.
 */
fun <E> record(selection: Selection<E>): MutableList<Pair<Set<E>, Set<E>>> {
    // The sets are copied with toSet when each event arrives, so the recorded pairs stay fixed
    // even if the event's sets change afterwards.
    val events = mutableListOf<Pair<Set<E>, Set<E>>>()
    selection.addSelectionListener(object : SelectionListener<E> {
        override fun selectionChanged(event: SelectionEvent<E>) {
            events.add(event.selected.toSet() to event.unselected.toSet())
        }
    })
    return events
}

class SelectionTest {

    /**
     * The same steps on either multi-selection give the same state and events.
     */
    private fun checkMultiSelection(selection: MutableSelection<String>) {
        val events = record(selection)
        selection.setSelectedState("a", true)
        selection.setSelectedState("a", true)
        selection.setSelectedElementsState(true, "b", "c")
        selection.setSelectedIterableState(listOf("a"), false)
        // Going from {b, c} to {c, d} reports d as selected and b as unselected, not the whole new
        // set.
        selection.setSelectedElements("c", "d")
        selection.setSelectedIterable(listOf("d", "c"))
        assertEquals(setOf("c", "d"), selection.selectedSet)
        assertEquals(2, selection.selectedCount)
        assertTrue(selection.isSelected("d"))
        selection.isEnabled = false
        // While disabled, "e" is not selected, as the final unselected set {c, d} shows, and
        // clearSelection returns false.
        selection.setSelectedState("e", true)
        assertFalse(selection.clearSelection())
        selection.isEnabled = true
        assertTrue(selection.clearSelection())
        assertFalse(selection.isActive)
        // Of the seven expected events, two select and unselect nothing.
        assertEquals(listOf(setOf("a") to emptySet(), setOf("b", "c") to emptySet(), emptySet<String>() to setOf("a"),
            setOf("d") to setOf("b"), emptySet<String>() to emptySet(), emptySet<String>() to emptySet(),
            emptySet<String>() to setOf("c", "d")), events)
    }

    @Test
    fun `simple selection selects, unselects and tells what changed`() {
        checkMultiSelection(SimpleSelection())
    }

    @Test
    fun `property selection keeps its elements in the property and tells only what changed`() {
        val property = SimpleProperty(listOf<String>())
        checkMultiSelection(PropertySelection(property))
        val selection = PropertySelection(SimpleProperty(listOf("a")))
        val events = record(selection)
        // Replacing [a] with b yields one event that names b as selected and nothing as
        // unselected.
        selection.setSelectedElement("b")
        assertEquals(listOf(setOf("b") to emptySet<String>()), events)
    }

    @Test
    fun `simple selection replaces the selection with one element`() {
        val selection = SimpleSelection("a", "b")
        val events = record(selection)
        // Starting from {a, b}, keeping only "a" reports just b as unselected.
        selection.setSelectedElement("a")
        assertEquals(listOf("a"), selection.toList())
        assertEquals(listOf(emptySet<String>() to setOf("b")), events)
    }

    private fun checkSingleSelection(selection: MutableSingleSelection<String?>) {
        val events = mutableListOf<Pair<String?, String?>>()
        selection.addSingleSelectionListener(object : SingleSelectionListener<String?> {
            override fun selectionChanged(event: SingleSelectionEvent<String?>) {
                events.add(event.previousSelection to event.currentSelection)
            }
        })
        selection.selected = "a"
        selection.setSelectedElement("b")
        // "x" was never selected, so unselecting it fires nothing. Unselecting the current "b"
        // empties the selection.
        selection.setSelectedState("x", false)
        selection.setSelectedState("b", false)
        assertNull(selection.selected)
        selection.selected = "c"
        assertEquals(listOf("c"), selection.toList())
        assertEquals(setOf("c"), selection.selectedSet)
        assertTrue(selection.clearSelection())
        assertEquals(0, selection.selectedCount)
        // Each change is reported once as (previous, current), with null meaning nothing selected.
        assertEquals(listOf(null to "a", "a" to "b", "b" to null, null to "c", "c" to null), events)
    }

    @Test
    fun `simple single selection holds one element`() {
        checkSingleSelection(SimpleSingleSelection())
    }

    @Test
    fun `property single selection holds one element and tells each change once`() {
        val property = SimpleProperty<String?>(null)
        checkSingleSelection(PropertySingleSelection(property))
        val selection = PropertySingleSelection(property)
        val events = record(selection)
        // Setting the property directly updates the selection and fires exactly one event.
        property.value = "p"
        assertEquals("p", selection.selected)
        assertEquals(1, events.size)
    }

    @Test
    fun `coordinators carry a change across once in each direction`() {
        val numbers = SimpleSelection<Int>()
        val words = PropertySelection(SimpleProperty(listOf<String>()))
        val wordEvents = record(words)
        // a2b and b2a translate elements between the two selections. A change on either side is
        // mirrored on the other.
        object : AbstractSelectionCoordinator<Int, String>(numbers, words) {
            override fun a2b(a: Int) = a.toString()
            override fun b2a(b: String) = b.toInt()
        }
        numbers.setSelectedElementsState(true, 1, 2)
        assertEquals(setOf("1", "2"), words.selectedSet)
        words.setSelectedState("3", true)
        assertEquals(setOf(1, 2, 3), numbers.selectedSet)
        // The words side fires two events: one for the mirrored {1, 2} and one for "3". Nothing
        // echoes back from the numbers side.
        assertEquals(2, wordEvents.size)

        val single = SimpleSingleSelection<Int>()
        val singleWord = PropertySingleSelection(SimpleProperty<String?>(null))
        object : AbstractSingleSelectionCoordinator<Int, String?>(single, singleWord) {
            override fun a2b(a: Int?) = a?.toString()
            // A null selection on the words side maps to 0 on the numbers side.
            override fun b2a(b: String?) = b?.toInt() ?: 0
        }
        single.selected = 4
        assertEquals("4", singleWord.selected)
        singleWord.selected = "5"
        assertEquals(5, single.selected)
    }
}
