/*
 * Carries one change notification about a hierarchy: the kind of change, the affected child and
 * its parent, the child's index, and whether more changes of the same batch follow; toString
 * renders every field for logging.
 */
package com.daltevex.hierarchy

class HierarchyEvent<T>(private val hierarchy: Hierarchy<T>, private val type: Type, val child: T?, val parent: T?, val index: Int, val isAdjusting: Boolean) {

    enum class Type {
        Inserted,
        Changed,
        Removed,
        StructureChanged
    }

    override fun toString(): String {
        return "HierarchyEvent{" +
                "hierarchy=" + hierarchy +
                ", type=" + type +
                ", child=" + child +
                ", parent=" + parent +
                ", index=" + index +
                ", isAdjusting=" + isAdjusting +
                '}'
    }
}
