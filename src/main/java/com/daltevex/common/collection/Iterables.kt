/*
 * Builds iterables: a wrapper over an int array, eager filters for nulls or a condition, and a
 * lazy concatenation of several iterables. Concatenation keeps a cursor over the outer list plus
 * the iterator of the current inner iterable. After each element it moves past exhausted or empty
 * inner iterables, so hasNext only has to ask the current one. Conditions and converters are small
 * single-method interfaces used by these helpers.
 */
package com.daltevex.common.collection

import kotlin.collections.MutableIterator

object Iterables {

    /**
     * The varargs reach IntegerIterable as an array, and every call to iterator on the result
     * starts again at index 0.
     */
    fun forIntArray(vararg array: Int): Iterable<Int> {
        return IntegerIterable(*array)
    }

    /**
     * NonNullCondition drops every null element, so the cast from Iterable<T?> to Iterable<T>
     * holds for what is returned; the result is a list built at call time.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> nonNull(original: Iterable<T?>): Iterable<T> = conditional(original, NonNullCondition<T>()) as Iterable<T>

    /**
     * Kotlin's filter runs immediately and returns a new list, so condition runs once per element
     * here and elements added to original later are not seen.
     */
    fun <T> conditional(original: Iterable<T>, condition: Condition<in T>): Iterable<T> = original.filter { condition.apply(it) }

    fun <E> concatenate(vararg iterables: Iterable<E>): Iterable<E> {
        return this.concatenate(iterables.toList())
    }

    /**
     * Nothing is read until iterator is called, and the list is kept as given, so each new pass
     * sees the list's current contents.
     */
    fun <E> concatenate(iterables: List<Iterable<E>>): Iterable<E> {
        return ConcatenateIterable(iterables)
    }

    private class ConcatenateIterable<E>(private val iterables: List<Iterable<E>>) : Iterable<E> {

        override fun iterator(): Iterator<E> {
            // Each call starts a fresh pass over all the iterables.
            val iterablesIterator = iterables.iterator()
            // Building a ConcatenateIterator pulls the first inner iterable at once, which cannot
            // happen on an empty list, so that case gets an iterator that is always exhausted.
            if (!iterablesIterator.hasNext())
                return EmptyIterator()
            // findNext skips leading empty iterables, e.g. for [[], [1]] the first hasNext already
            // sees the 1.
            return ConcatenateIterator(iterablesIterator).findNext()
        }

        private class EmptyIterator<E>: Iterator<E> {

            override fun hasNext(): Boolean {
                return false
            }

            override fun next(): E {
                throw IllegalStateException()
            }

        }

        /**
         * After construction through findNext and after every next, the current inner iterator has
         * an element unless every remaining inner iterable is empty.
         */
        private inner class ConcatenateIterator(val iterablesIterator: Iterator<Iterable<E>>): Iterator<E> {

            /**
             * Runs during construction, after the constructor has set the outer cursor, and takes
             * the first inner iterable's iterator.
             */
            var iterableIterator = nextIterator()

            override fun hasNext(): Boolean {
                return iterableIterator.hasNext()
            }

            override fun next(): E {
                val next = iterableIterator.next()!!
                // Advancing right after taking the element keeps hasNext correct: for [[1], [],
                // [2]], returning 1 moves past the empty middle iterable to the one holding 2.
                this.findNext()
                return next
            }

            fun nextIterator(): Iterator<E> {
                return iterablesIterator.next().iterator()
            }

            fun findNext(): Iterator<E> {
                // Stops either at an inner iterator that has an element or at the last one, which
                // is then empty and makes hasNext false.
                while (!iterableIterator.hasNext()) {
                    if (iterablesIterator.hasNext()) {
                        iterableIterator = nextIterator()
                    } else {
                        break
                    }
                }

                return this
            }
        }
    }

    private class ConditionalIterable<T> constructor(private val original: Iterable<T>, private val condition: Condition<in T>) : Iterable<T> {

        override fun iterator(): Iterator<T> {
            return object : MutableIterator<T> {
                val it: Iterator<T> = original.iterator()
                var nextEntry: T? = null
                var queryNext = true

                override fun hasNext(): Boolean {
                    if (queryNext) {
                        nextEntry = findNext()
                        queryNext = false
                    }
                    return nextEntry != null
                }

                override fun next(): T {
                    if (queryNext) {
                        nextEntry = findNext()
                    }
                    queryNext = true
                    return nextEntry!!
                }

                private fun findNext(): T? {
                    while (it.hasNext()) {
                        val next = it.next()!!
                        if (condition.apply(next)) {
                            return next
                        }
                    }
                    return null
                }

                override fun remove() {
                    throw UnsupportedOperationException()
                }
            }
        }

    }

    /**
     * Each iterator keeps its own position, so one instance can be walked several times; next past
     * the end throws the array's index exception.
     */
    private class IntegerIterable(private vararg val array: Int) : Iterable<Int> {

        override fun iterator(): Iterator<Int> {
            return object : MutableIterator<Int> {

                private var pos = 0

                override fun hasNext(): Boolean {
                    return array.size > pos
                }

                override fun next(): Int {
                    return array[pos++]
                }

                override fun remove() {
                    throw UnsupportedOperationException()
                }

            }
        }
    }

    /**
     * Used by nonNull to keep only the non-null elements.
     */
    private class NonNullCondition<T> : Condition<T?> {
        override fun apply(value: T?): Boolean {
            return value != null
        }
    }

    private class EqualCondition<T> constructor(private val value: T?) : Condition<T?> {

        override fun apply(value: T?): Boolean {
            return value != this.value
        }
    }

    interface Condition<T> {
        fun apply(value: T): Boolean
    }

    interface Converter<T, C> {

        fun convert(value: T?): C?
    }

    class ToStringConverter : Converter<Any, String> {

        /**
         * A null input gives null rather than the string "null".
         */
        override fun convert(value: Any?): String? {
            return value?.toString()
        }
    }
}
