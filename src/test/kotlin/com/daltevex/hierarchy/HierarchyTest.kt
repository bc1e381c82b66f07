/*
 * Exercises SimpleHierarchy on a six-node tree that tree() builds fresh for each test. The tests
 * cover traversal orders, path and leaf queries, listener events, the single-parent rule, weak
 * listeners, copying and printing. Listener checks go through recorder(), which turns each event
 * into a short string, so a whole sequence of changes is compared in one list assertion. No test
 * shares state with another.
 */
package com.daltevex.hierarchy

import com.daltevex.collected
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.ByteArrayOutputStream
import java.io.PrintStream

class HierarchyTest {

    /**
     * R → (A → (A1, A2), B → (B1))
     */
    private fun tree(): SimpleHierarchy<Any> {
        val tree = SimpleHierarchy<Any>("R")
        // addChildren appends in list order, so A sits at index 0 under R and B at index 1.
        tree.addChildren("R", listOf("A", "B"))
        tree.addChild("A", "A1")
        tree.addChild("A", "A2")
        tree.addChild("B", "B1")
        return tree
    }

    @Test
    fun `traversals visit the tree in their orders`() {
        val tree = tree()
        assertEquals(listOf("R", "A", "A1", "A2", "B", "B1"), tree.preorderIterator().toList())
        assertEquals(listOf("R", "A", "B", "A1", "A2", "B1"), tree.breadthFirstIterator().toList())
        // depthFirstIterator yields each child before its parent, so the root comes last.
        assertEquals(listOf("A1", "A2", "A", "B1", "B", "R"), tree.depthFirstIterator().toList())
        assertEquals(listOf("A1", "A2", "B1"), tree.leavesIterator().toList())
        assertEquals(listOf("A1", "A2"), tree.leavesIterator("A").toList())
        assertEquals(listOf("B1"), tree.leavesIterator("B1").toList())
        assertEquals(listOf("A", "A1", "A2"), tree.preorderIterator("A").toList())
    }

    @Test
    fun `paths, levels and leaves`() {
        val tree = tree()
        assertEquals(listOf("R", "A", "A2"), tree.getPath("A2"))
        // Levels count edges from the root: R is 0, B is 1 and B1 is 2, which is also the depth.
        assertEquals(2, tree.getLevel("B1"))
        assertEquals(2, tree.depth)
        assertEquals(2, tree.getLeafCount("A"))
        assertEquals("B1", tree.getNextLeaf("A2"))
        // Leaf neighbours cross subtrees: A2's next leaf is B1 under B, and B1, the last leaf, has
        // no next.
        assertEquals("A2", tree.getPreviousLeaf("B1"))
        assertNull(tree.getNextLeaf("B1"))
        assertEquals("B1", tree.getLastLeaf("R"))
        assertTrue(tree.isLeaf("A1"))
        assertTrue(tree.isRoot("R"))
        assertEquals(1, tree.getIndexOfChild("A", "A2"))
    }

    private fun recorder(events: MutableList<String>): HierarchyListener<Any> {
        return object : HierarchyListener<Any> {
            override fun hierarchyNodeInserted(event: HierarchyEvent<Any>) {
                // An event is written as +child@parent:index, with ~ added while isAdjusting is
                // set, so the last event of a compound change shows no ~.
                events.add("+${event.child}@${event.parent}:${event.index}${if (event.isAdjusting) "~" else ""}")
            }
            override fun hierarchyNodeChanged(event: HierarchyEvent<Any>) {
                events.add("*${event.child}")
            }
            override fun hierarchyNodeRemoved(event: HierarchyEvent<Any>) {
                events.add("-${event.child}@${event.parent}:${event.index}${if (event.isAdjusting) "~" else ""}")
            }
            override fun hierarchyStructureChanged(event: HierarchyEvent<Any>) {
                events.add("!")
            }
        }
    }

    @Test
    fun `changes tell listeners with indexes and adjusting flags`() {
        val tree = tree()
        val events = mutableListOf<String>()
        tree.addHierarchyListener(recorder(events))
        tree.insertChild("A", 0, "A0")
        tree.removeChild("A", "A1")
        // Index 5 is past B's one child, yet the insert event reports index 1, the end of B's
        // list, and the removal from A is flagged adjusting.
        tree.moveChild("A", "B", 5, "A2")
        // Within one parent, A is removed at 0 first, leaving only B, so index 2 lands at 1 and R
        // becomes (B, A).
        tree.moveChild("R", "R", 2, "A")
        // A0 is removed and then X and Y are inserted, and only the third of these events clears
        // the adjusting flag.
        tree.setChildren("A", listOf("X", "Y"))
        // Removing A, which now has children X and Y, is rejected, and the asserts below show the
        // tree left as it was.
        assertThrows<IllegalArgumentException> { tree.removeChild("R", "A") }
        assertEquals(listOf("B", "X"), listOf(tree.getParent("A2"), tree.getChild("A", 0)))
        assertEquals(listOf("B1", "A2"), tree.getChildList("B"))
        assertEquals(listOf("B", "A"), tree.getChildList("R"))
        // While notification is off, inserting Z sends no event; turning it back on sends the
        // single structure-changed event, the trailing !.
        tree.setNotifyListeners(false)
        tree.addChild("Y", "Z")
        tree.setNotifyListeners(true)
        assertEquals(listOf("+A0@A:0", "-A1@A:1", "-A2@A:1~", "+A2@B:1", "-A@R:0~", "+A@R:1", "-A0@A:0~",
            "+X@A:0~", "+Y@A:1", "!"), events)
    }

    @Test
    fun `a node keeps its one parent and a weak listener goes once collected`() {
        val tree = tree()
        // A1 and A2 already belong to A, so adding either one under B throws and neither child
        // list changes.
        assertThrows<IllegalArgumentException> { tree.addChild("B", "A1") }
        assertThrows<IllegalArgumentException> { tree.insertChild("B", 0, "A2") }
        assertEquals(listOf("B1"), tree.getChildList("B"))
        assertEquals(listOf("A1", "A2"), tree.getChildList("A"))

        val events = mutableListOf<String>()
        val kept = recorder(events)
        tree.addWeakHierarchyListener(kept)
        // The second recorder is built inside the lambda, so no local keeps it reachable. It
        // shares events with kept, so one entry after adding B2 shows only kept was notified.
        assertTrue(collected { recorder(events).also { tree.addWeakHierarchyListener(it) } })
        tree.addChild("B", "B2")
        assertEquals(listOf("+B2@B:1"), events)
        assertEquals("SimpleHierarchy[listeners=1]", tree.toString())
        tree.removeHierarchyListener(kept)
        assertEquals("SimpleHierarchy[listeners=0]", tree.toString())
    }

    @Test
    fun `a copy holds the same tree and the helper prints it`() {
        val copy = SimpleHierarchy(tree())
        assertEquals(tree().preorderIterator().toList(), copy.preorderIterator().toList())
        val out = ByteArrayOutputStream()
        val standard = System.out
        System.setOut(PrintStream(out))
        try {
            HierarchyHelper.print(copy)
        } finally {
            System.setOut(standard)
        }
        val lines = out.toString().lines()
        // lines[1] is the root's first child, indented four spaces and labelled with its level.
        assertEquals("    L1: A", lines[1])
        assertTrue(lines.contains("The hierarchy has 3 leaves"))
        assertFalse(copy.containsChild("Z"))
    }
}
