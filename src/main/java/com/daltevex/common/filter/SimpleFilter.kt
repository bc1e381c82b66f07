/*
 * Maps each filtered element to the set of locksmith objects holding it filtered, so an element
 * stays filtered until every locksmith that filtered it has released it. Each mutator does nothing
 * while isEnabled is false. Otherwise it updates the map and passes one SimpleFilterEvent to
 * notifyFilteredChanged, covering only elements that entered or left the map. Adding or removing a
 * locksmith on an element that stays filtered produces no event.
 */
package com.daltevex.common.filter

class SimpleFilter<E> : AbstractMutableFilter<E>() {

    override val filteredCount: Int
        get() = filtered.size

    override val isActive: Boolean
        get() = filtered.isNotEmpty()

    fun iterator() = filtered.keys.iterator()

    override fun isFiltered(element: E) = filtered.containsKey(element)

    override fun clearFilter() {
        if (isEnabled && isActive) {
            // Keys are copied before clear() because the key set is a view that clear() would
            // empty; every previously filtered element is reported as unfiltered.
            val changes = HashSet<E>()
            changes.addAll(filtered.keys)
            filtered.clear()
            notifyFilteredChanged(SimpleFilterEvent(this, emptySet(), changes))
        }
    }

    override fun clearFilterBy(locksmith: Any) {
        if (isEnabled && isActive) {
            // Emptied elements are removed after the loop, since removing from the map while
            // iterating its key set would throw ConcurrentModificationException.
            val toRemove = ArrayList<E>()
            for (element in filtered.keys) {
                val set = filtered[element]!!
                // Sets are changed in place, and only an emptied set releases its element; for
                // example, clearing locksmith A from {A, B} keeps the element filtered by B.
                if (set.contains(locksmith)) {
                    set.remove(locksmith)
                    if (set.isEmpty()) {
                        toRemove.add(element)
                    }
                }
            }

            if (toRemove.isNotEmpty()) {
                val changes = HashSet<E>()
                for (e in toRemove) {
                    changes.add(e)
                    filtered.remove(e)
                }
                notifyFilteredChanged(SimpleFilterEvent(this, emptySet(), changes))
            }
        }

    }

    override fun isFilteredBy(element: E, locksmith: Any): Boolean {
        return filtered.containsKey(element) && (filtered[element]?.contains(locksmith) == true)
    }

    override fun setFiltered(element: E, filtered: Boolean, locksmith: Any) {
        if (isEnabled) {
            if (filtered) {
                // A new element gets a one-locksmith set and an event, while an already filtered
                // element only gains the locksmith.
                if (!this.filtered.containsKey(element)) {
                    val set = HashSet<Any>()
                    set.add(locksmith)
                    this.filtered[element] = set
                    val changes = HashSet<E>()
                    changes.add(element)
                    notifyFilteredChanged(SimpleFilterEvent(this, changes, emptySet()))
                } else {
                    val set = this.filtered[element]!!
                    set.add(locksmith)
                }
            } else {
                // Unfiltering by a locksmith that does not hold the element leaves its set
                // unchanged and reports nothing.
                if (this.filtered.containsKey(element)) {
                    val set = this.filtered[element]!!
                    set.remove(locksmith)
                    if (set.isEmpty()) {
                        this.filtered.remove(element)
                        val changes = HashSet<E>()
                        changes.add(element)
                        notifyFilteredChanged(SimpleFilterEvent(this, emptySet(), changes))
                    }
                }
            }
        }
    }

    override fun setFilteredIterable(elements: Iterable<E>, filtered: Boolean, locksmith: Any) {
        if (isEnabled) {
            // The whole iterable yields one event whose direction follows the filtered flag;
            // duplicate elements are reported once because changes is a set.
            val changes = HashSet<E>()
            for (element in elements) {
                if (filtered) {
                    if (!this.filtered.containsKey(element)) {
                        val set = HashSet<Any>()
                        set.add(locksmith)
                        this.filtered[element] = set
                        changes.add(element)
                    } else {
                        val set = this.filtered[element]!!
                        set.add(locksmith)
                    }
                } else {
                    if (this.filtered.containsKey(element)) {
                        val set = this.filtered[element]!!
                        set.remove(locksmith)
                        if (set.isEmpty()) {
                            this.filtered.remove(element)
                            changes.add(element)
                        }
                    }
                }
            }
            if (changes.size > 0) {
                if (filtered) {
                    notifyFilteredChanged(SimpleFilterEvent(this, changes, emptySet()))
                } else {
                    notifyFilteredChanged(SimpleFilterEvent(this, emptySet<E>(), changes))
                }
            }
        }

    }

    override fun setFilteredState(filtered: Iterable<E>, unfiltered: Iterable<E>, locksmith: Any) {
        if (isEnabled) {
            var set: MutableSet<Any>
            val f = HashSet<E>()
            val u = HashSet<E>()

            // Additions run before removals, so an element listed in both with the same locksmith
            // ends unfiltered unless another locksmith still holds it.
            for (element in filtered) {
                if (!this.filtered.containsKey(element)) {
                    set = HashSet()
                    set.add(locksmith)
                    this.filtered[element] = set
                    f.add(element)
                } else {
                    set = this.filtered[element]!!
                    set.add(locksmith)
                }
            }

            for (element in unfiltered) {
                if (this.filtered.containsKey(element)) {
                    set = this.filtered[element]!!
                    set.remove(locksmith)
                    if (set.isEmpty()) {
                        this.filtered.remove(element)
                        // Dropping it from f keeps an element out of both lists of the single
                        // event.
                        f.remove(element)
                        u.add(element)
                    }
                }
            }

            if (f.size > 0 || u.size > 0) {
                notifyFilteredChanged(SimpleFilterEvent(this, f, u))
            }
        }
    }

    /**
     * Every stored set is non-empty, because each path that empties a set also removes its key, so
     * size and isNotEmpty count filtered elements.
     */
    private val filtered = HashMap<E, MutableSet<Any>>()
}
