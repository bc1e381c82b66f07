/*
 * Callback type taking an IntervalEvent with old and new start, end and extent.
 */
package com.daltevex.common.interval

interface IntervalListener {
    fun intervalChanged(event: IntervalEvent)
}
