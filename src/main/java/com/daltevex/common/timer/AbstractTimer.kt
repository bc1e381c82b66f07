/*
 * Stores TimerListener registrations for Timer implementations and lets subclasses notify every
 * listener in registration order.
 */
package com.daltevex.common.timer

import com.daltevex.common.timer.Timer.TimerListener

abstract class AbstractTimer : Timer {

    override fun addActionListener(listener: TimerListener) {
        actionListeners.add(listener)
    }

    override fun removeActionListener(listener: TimerListener) {
        actionListeners.remove(listener)
    }

    protected fun fireTimerTriggered() {
        for (listener in actionListeners) {
            listener.timerTriggered()
        }
    }

    /**
     * Plain list, so a listener added twice is notified twice and one remove call drops only one
     * copy.
     */
    protected val actionListeners = mutableListOf<TimerListener>()
}
