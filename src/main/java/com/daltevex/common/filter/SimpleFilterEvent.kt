/*
 * Data holder pairing the source filter with its changed elements.
 */
package com.daltevex.common.filter

data class SimpleFilterEvent<E>(
    override val model: Filter<E>,
    override val filtered: Iterable<E>,
    override val unfiltered: Iterable<E>
) : AbstractFilterEvent<E>()
