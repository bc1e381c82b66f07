/*
 * Single-method callback that receives a FilterEvent describing filter changes.
 */
package com.daltevex.common.filter

interface FilterListener<E> {
    fun filterChanged(event: FilterEvent<E>)
}
