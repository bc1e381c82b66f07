/*
 * Checks collection helpers by their results: iterable combinators, an object-to-int map with a
 * missing-key value, a sorted set, stack-style list extensions, map adjust helpers, a mixed-type
 * comparator, a live random-access view and an immutable entry.
 */
package com.daltevex.common.collection

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CollectionTest {

    @Test
    fun `iterables concatenate, filter and count`() {
        val parts = Iterables.concatenate(listOf(), listOf(1, 2), listOf(), listOf(3), listOf())
        assertEquals(listOf(1, 2, 3), parts.toList())
        // A second pass must give the same elements, so the concatenation can be walked again.
        // Empty parts at the start, middle or end are skipped.
        assertEquals(listOf(1, 2, 3), parts.toList())
        assertEquals(3, parts.count())
        assertEquals(listOf<Int>(), Iterables.concatenate(listOf<Int>(), listOf()).toList())
        assertEquals(listOf("a", "c"), Iterables.nonNull(listOf("a", null, "c")).toList())
        assertEquals(listOf(2, 4), Iterables.conditional(listOf(1, 2, 3, 4), object : Iterables.Condition<Int> {
            override fun apply(value: Int) = value % 2 == 0
        }).toList())
        assertEquals(listOf(5, 6), Iterables.forIntArray(5, 6).toList())
        assertEquals("7", Iterables.ToStringConverter().convert(7))
    }

    @Test
    fun `object int map adjusts or puts`() {
        // The second argument, -1, is what map["b"] returns for a missing key below.
        val map = ObjectIntMap<String>(4, -1)
        // For an absent key the put value 5 is stored, and the second call adds the adjustment,
        // giving 5 + 2 = 7.
        assertEquals(5, map.adjustOrPutValue("a", 2, 5))
        assertEquals(7, map.adjustOrPutValue("a", 2, 5))
        assertEquals(-1, map["b"])
        assertFalse(map.adjustValue("b", 1))
        assertTrue(map.adjustValue("a", 1))
        // The copy is expected to be empty while the original keeps a at 7 + 1 = 8.
        val copy = map.copy("a")
        assertTrue(copy.isEmpty())
        assertEquals(8, map["a"])
        assertEquals(8, map.remove("a"))
    }

    @Test
    fun `sorted set, stack and map extensions`() {
        // The duplicate 1 is dropped. Adding 2 again returns false, and the new 0 sorts first.
        val set = SortedSet(naturalOrder(), listOf(3, 1, 2, 1))
        assertTrue(set.add(0))
        assertFalse(set.add(2))
        assertEquals(listOf(0, 1, 2, 3), set.toList())

        val stack = mutableListOf<String>()
        stack.push("a")
        stack.push("b")
        assertEquals("b", stack.peek())
        assertEquals("b", stack.pop())
        assertEquals("a", stack.pop())
        // Popping an empty list returns null instead of throwing.
        assertNull(stack.pop())
        assertTrue(stack.empty())

        val totals = mutableMapOf<String, Double>()
        assertEquals(5.0, totals.adjustOrPutValue("a", 2.0, 5.0))
        assertEquals(7.0, totals.adjustOrPutValue("a", 2.0, 5.0))
        assertTrue(totals.adjustValue("a", 1.0))
        assertFalse(totals.adjustValue("b", 1.0))
        assertEquals(8.0, totals["a"])
    }

    @Test
    fun `universal comparator orders nulls, numbers and text`() {
        val comparator = UniversalComparator()
        // Int, Long and Double are ordered by numeric value across types.
        assertEquals(listOf<Any>(1, 2L, 2.5, 3), listOf<Any>(3, 2.5, 2L, 1).sortedWith(comparator))
        assertTrue(comparator.compare(null, 1) < 0)
        assertTrue(comparator.compare("b", "a") > 0)
        assertTrue(comparator.compare(10, "9") < 0)
        assertEquals(0, comparator.compare(null, null))
    }

    @Test
    fun `random access view and immutable entry`() {
        val list = mutableListOf(1, 2)
        val view = list.asRandomAccessIterable()
        // This element was added after the view was made, yet the view counts it, so the view
        // reads the list live.
        list.add(3)
        assertEquals(3, view.size())
        assertEquals(2, view[1])
        assertEquals(listOf(1, 2, 3), view.toArrayList())

        val entry = SimpleImmutableEntry("k", 1)
        // The entry must equal, and hash like, a standard map entry with the same key and value.
        assertEquals(mapOf("k" to 1).entries.first(), entry)
        assertEquals(mapOf("k" to 1).entries.first().hashCode(), entry.hashCode())
        assertEquals("k=1", SimpleImmutableEntry(entry).toString())
    }
}
