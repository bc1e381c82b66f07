package com.daltevex.common.timer

/**
 * Coalescing timer for Swing UI trigger coalescing. Uses daemon threads internally so it won't prevent the VM from ending.
 * Calling `restart` will *not* automatically abort the internal timer and cause it to ignore this restart of the timer.
 */
class SwingTimer : AbstractCPTimer {
    private val name: String?
    private var timer: CoalescingTimer
    /**
     * Null unless the keepAlive constructor was used; every access to it is guarded or lies inside
     * that constructor.
     */
    private var keepAliveTimer: CoalescingTimer?
    private var timerThread: Thread?
    private var keepAliveThread: Thread?

    /**
     * Use `restart` to start the swing timer. Calling the timer won't have any effect if the trigger has
     * already been called.
     * @param name name of the created internal threads
     *
     * @param delay Wait time (in milliseconds) after calling `restart` until the trigger is called if not called
     * again
     * @param postponing If true: if restart is called while the timer is running:
     *
     * do not start the trigger until no call to `restart` has been made during at least
     * `delay` milliseconds.
     *
     * If false: if restart is called once the the timer is running: ignore this call.
     */
    constructor(name: String?, delay: Int, postponing: Boolean) {
        timerThread = null
        keepAliveThread = null
        this.name = name
        timer = CoalescingTimer(delay, postponing)
        keepAliveTimer = null
        // Forwards each CoalescingTimer trigger to this timer's CPTimerListeners, on the timer
        // thread.
        timer.addActionListener(object : Timer.TimerListener {
            override fun timerTriggered() {
                for (listener in listeners) {
                    listener.timerTriggered()
                }
            }
        })
    }

    /**
     * Use `restart` to start the swing timer. Calling the timer won't have any effect if the trigger has
     * already been called.
     * Abort the internal thread `keepAlive` milli seconds after the last calling of `restart`.
     * This is particularly useful in UI contexts where you don't know if the internal threads are still needed.
     * @param name name of the created internal threads
     *
     * @param delay Wait time (in milliseconds) after calling `restart` until the trigger is called if not called
     * again
     * @param keepAlive Milliseconds since last calling of `restart` until the internal threads are aborted
     * and no more refreshes will be performed, however, a call to `restart` will reinitialize this.
     * @param postponing If true: if restart is called while the timer is running:
     * do not start the trigger until no call to `restart` has been made during at least
     * `delay` milliseconds.
     *
     * If false: if restart is called once the the timer is running: ignore this call.
     */
    constructor(name: String?, delay: Int, keepAlive: Int, postponing: Boolean) {
        timerThread = null
        keepAliveThread = null
        this.name = name
        // Only checked when JVM assertions are enabled; otherwise a keepAlive below delay is
        // accepted.
        assert(keepAlive > delay)
        timer = CoalescingTimer(delay, postponing)
        // Always postponing, so it fires keepAlive milliseconds after the last restart and then
        // stops both threads.
        keepAliveTimer = CoalescingTimer(keepAlive)
        timer.addActionListener(object : Timer.TimerListener {
            override fun timerTriggered() {
                for (listener in listeners) {
                    listener.timerTriggered()
                }
            }
        })
        keepAliveTimer!!.addActionListener(object : Timer.TimerListener {
            override fun timerTriggered() {
                // stop sets the stopped flags; the threads end by themselves, and restart starts
                // new ones only once they have.
                timer.stop()
                keepAliveTimer!!.stop()
            }
        })
    }

    /**
     * Reschedule calling the timer to take into account that will trigger has been changed.
     */
    override fun restart() {
        // A stopped CoalescingTimer's thread ends, so a dead or missing thread is replaced here
        // before the restart below.
        val timerAlive = if (timerThread == null) false else timerThread!!.isAlive
        if (!timerAlive) {
            timerThread = Thread(timer)
            timerThread!!.name = if (name != null) name + "\$Timer" else "Coalescing\$Timer"
            timerThread!!.isDaemon = true
            timerThread!!.start()
        }
        val keepAliveAlive = if (keepAliveThread == null) false else keepAliveThread!!.isAlive
        if (keepAliveTimer != null && !keepAliveAlive) {
            keepAliveThread = Thread(keepAliveTimer)
            keepAliveThread!!.name = if (name != null) name + "\$KeepAlive" else "Coalescing\$KeepAlive"
            keepAliveThread!!.isDaemon = true
            keepAliveThread!!.start()
        }
        // The thread may not have reached run yet. restart only unlocks the flag, and the loop
        // consumes it once it gets there.
        timer.restart()
        keepAliveTimer?.restart()
    }

    /**
     * Abort all internal threads.
     */
    fun stop() {
        timer.stop()
        keepAliveTimer?.stop()
    }

    override fun toString(): String {
        return "SwingTimer{" +
                "timer=" + timer +
                "timerThread=" + (if (timerThread == null) false else timerThread!!.isAlive) +
                "keepAliveThread=" + (if (keepAliveThread == null) false else keepAliveThread!!.isAlive) +
                '}'
    }
}
