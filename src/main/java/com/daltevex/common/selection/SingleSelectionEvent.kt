/*
 * Describes one change of a SingleSelection by its previous and current values and builds the
 * affected set lazily.
 */
package com.daltevex.common.selection

class SingleSelectionEvent<E>(
        override val model: SingleSelection<E>,
        private val previousActive: Boolean,
        private val currentActive: Boolean,
        val previousSelection: E?,
        val currentSelection: E?
) : AbstractSelectionEvent<E>() {

    override fun isAffected(element: E) = element == previousSelection || element == currentSelection

    override val affected: Iterable<E>
        get() {
            // Built on first access and then cached; the active flags guard the non-null
            // assertions, so a null side is left out.
            if (changes == null) {
                changes = HashSet<E>()
                if (previousActive) changes!!.add(previousSelection!!)
                if (currentActive) changes!!.add(currentSelection!!)
            }
            return changes!!
        }

    private var changes: MutableSet<E>? = null
}
