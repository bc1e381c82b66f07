/*
 * Callback that SwingTimer invokes on each registered listener when it fires.
 */
package com.daltevex.common.timer

interface CPTimerListener {
    fun timerTriggered()
}
