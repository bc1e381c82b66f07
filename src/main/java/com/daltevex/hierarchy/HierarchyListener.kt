package com.daltevex.hierarchy

/**
 * Receives change notifications; each callback runs after the change has already been applied.
 */
interface HierarchyListener<T> {
    /**
     * Is invoked after a node has been inserted into the hierarchy.
     *
     * @param event
     */
    fun hierarchyNodeInserted(event: HierarchyEvent<T>)

    /**
     * Is invoked after the value of a node has changed. Note that changing a value is not necessarily the same
     * as removing and inserting the node.
     *
     * @param event
     */
    fun hierarchyNodeChanged(event: HierarchyEvent<T>)

    /**
     * Is invoked after a node has been removed from the hierarchy.
     *
     * @param event
     */
    fun hierarchyNodeRemoved(event: HierarchyEvent<T>)

    /**
     * Is invoked after a major change to the structure of the hierarchy.
     *
     * @param event
     */
    fun hierarchyStructureChanged(event: HierarchyEvent<T>)
}
