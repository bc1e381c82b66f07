/*
 * Contract for a restartable timer that reports triggers to registered CPTimerListener instances.
 */
package com.daltevex.common.timer

interface CPTimer {
    fun restart()
    fun addTimerListener(listener: CPTimerListener)
    fun removeTimerListener(listener: CPTimerListener)
}
