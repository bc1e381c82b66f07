/*
 * Checks DefaultVisibleOrder, which keeps a full order of elements and a visible order that leaves
 * out hidden ones. The tests cover moves, setOrder, sort, showing and hiding, navigation, and
 * adding and removing. record() attaches a listener that logs each event kind, with the affected
 * elements for visibility, add and remove events, so each test compares its whole event sequence
 * at once.
 */
package com.daltevex.order

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class OrderTest {

    private fun record(order: Order<String>): MutableList<String> {
        val events = mutableListOf<String>()
        order.addOrderListener(object : OrderListener<String> {
            override fun orderChanged(event: OrderEvent<String>?) {
                events.add("changed")
            }
            override fun orderVisibility(event: OrderEvent<String>) {
                events.add("visibility ${event.affected.toList()}")
            }
            override fun orderAdded(event: OrderEvent<String>) {
                events.add("added ${event.affected.toList()}")
            }
            override fun orderRemoved(event: OrderEvent<String>) {
                events.add("removed ${event.affected.toList()}")
            }
        })
        return events
    }

    @Test
    fun `moves, setOrder and sort reorder the elements`() {
        val order = DefaultVisibleOrder("d", "c", "b", "a")
        val events = record(order)
        order.moveToFirst("b")
        assertEquals(listOf("b", "d", "c", "a"), order.toList())
        order.moveToNext("d", false)
        // b is already first, so the order stays the same, yet the event list below still holds a
        // changed entry for this call.
        order.moveToPrevious("b", false)
        assertEquals(listOf("b", "c", "d", "a"), order.toList())
        order.hide("c")
        // Hidden c keeps index 1 of the full order while the visible elements take the new
        // sequence a, d, b.
        order.setOrder(listOf("a", "d", "b"))
        assertEquals(listOf("a", "c", "d", "b"), order.iterableAll().toList())
        // The sort places hidden c as well, at index 2 of the full order.
        order.sort(naturalOrder())
        assertEquals(listOf("a", "b", "c", "d"), order.iterableAll().toList())
        assertEquals(listOf("a", "b", "d"), order.toList())
        assertEquals(listOf("changed", "changed", "changed", "visibility [c]", "changed", "changed"), events)
    }

    @Test
    fun `show and hide keep the full order`() {
        val order = DefaultVisibleOrder("a", "b", "c")
        val events = record(order)
        order.hide(listOf("a", "b"))
        // b is already hidden, so this call changes nothing, and the five visibility calls here
        // yield four visibility events.
        order.hide("b")
        order.show("b")
        order.setVisible("a", true)
        assertEquals(listOf("a", "b", "c"), order.toList())
        order.setVisible("b", false)
        // Navigation skips hidden elements, so from a it reaches c past hidden b, and a, now
        // first, has no previous; getAll indexes the full order.
        assertEquals("c", order.next("a"))
        assertNull(order.previous("a"))
        assertEquals("b", order.getAll(1))
        order.add("e")
        order.remove("a")
        assertEquals(listOf("c", "e"), order.toList())
        // sizeAll also counts hidden b, giving b, c and e.
        assertEquals(3, order.sizeAll())
        assertEquals(listOf("visibility [a, b]", "visibility [b]", "visibility [a]", "visibility [b]",
            "added [e]", "removed [a]"), events)

        // Moving past a hidden element leaves the visible order as it is, and both orders agree.
        val hidden = DefaultVisibleOrder("a", "h", "b")
        hidden.hide("h")
        hidden.moveToPrevious("b", false)
        assertEquals(listOf("a", "b"), hidden.toList())
        hidden.moveToFirst("b")
        assertEquals(listOf("b", "a"), hidden.toList())
        assertEquals(listOf("b", "a", "h"), hidden.iterableAll().toList())
        // b swaps with a, the element after it.
        hidden.moveToNext("b", false)
        assertEquals(listOf("a", "b", "h"), hidden.iterableAll().toList())
    }
}
