/*
 * Prints a hierarchy to standard output as lines of the form L<level>: node, then its depth and
 * the number of leaves under the root. One overload prints a sequence of nodes supplied by the
 * caller. The other recurses from the root.
 */
package com.daltevex.hierarchy

object HierarchyHelper {
    fun print(hierarchy: Hierarchy<Any>, it: Iterable<Any>) {
        for (o in it) {
            // One space per level here, while the recursive overload indents four spaces per step.
            for (i in 0 until hierarchy.getLevel(o)) {
                print(" ")
            }
            println("L" + hierarchy.getLevel(o) + ": " + o)
        }
        println("The hierarchy's depth is ${hierarchy.depth}")
        println("The hierarchy has ${hierarchy.getLeafCount(hierarchy.root)} leaves")
    }

    fun print(hierarchy: Hierarchy<Any>) {
        print(hierarchy, hierarchy.root!!, 0)
        println("The hierarchy's depth is ${hierarchy.depth}")
        println("The hierarchy has ${hierarchy.getLeafCount(hierarchy.root)} leaves")
    }

    /**
     * Prints the node before its children, so the output is in preorder; getChildren must return
     * non-null or the !! throws.
     */
    private fun print(hierarchy: Hierarchy<Any>, parent: Any, indent: Int) {
        for (i in 0 until indent) {
            print(" ")
        }
        println("L" + hierarchy.getLevel(parent) + ": " + parent)
        val children = hierarchy.getChildren(parent)
        for (child in children!!) {
            print(hierarchy, child, indent + 4)
        }
    }
}
