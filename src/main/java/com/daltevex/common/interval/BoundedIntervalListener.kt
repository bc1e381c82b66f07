/*
 * Receives each BoundedIntervalEvent that AbstractBoundedInterval notifies.
 */
package com.daltevex.common.interval

interface BoundedIntervalListener {
    fun boundedIntervalChanged(event: BoundedIntervalEvent)
}
