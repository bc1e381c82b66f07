/*
 * Delay-free Timer: restart notifies listeners at once on the caller's thread, so nothing is ever
 * scheduled.
 */
package com.daltevex.common.timer

class ImmediateTimer : AbstractTimer() {

    override fun restart() {
        fireTimerTriggered()
    }

    override fun stop() {
    }

    override fun isScheduled(): Boolean {
        return false
    }

    override fun run() {
    }
}
