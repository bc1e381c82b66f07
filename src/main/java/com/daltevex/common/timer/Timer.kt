package com.daltevex.common.timer

import com.daltevex.common.concurrent.Runnable

/**
 * Timer interface to provide common functionality for timers.
 */
interface Timer : Runnable {
    /**
     * Single-method interface, so a listener can be given as a lambda.
     */
    fun interface TimerListener {
        fun timerTriggered()
    }

    /**
     * Calling this will start the timer if it has not yet been started.
     * Whether restart re-schedules calling the timer depends on the actual implementation.
     */
    fun restart()
    fun addActionListener(listener: TimerListener)
    fun removeActionListener(listener: TimerListener)

    /**
     * Calling this aborts the internal thread.
     */
    fun stop()
    /**
     * True while the delay is being waited out, before the trigger fires.
     */
    fun isScheduled(): Boolean
}
