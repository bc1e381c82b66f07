package com.daltevex.common.timer

/**
 * Coalescing timer that waits for a timeout since calling `restart`.
 */
class CoalescingTimer @JvmOverloads constructor(
    /**
     * Milliseconds
     */
    private val delay: Int,
    /**
     * Restart the internal delay if the timer is already scheduled.
     */
    private val postponing: Boolean = true
) : AbstractTimer(), Runnable {

    constructor(delay: Int, listener: Timer.TimerListener?) : this(delay, true) {
        addActionListener(listener!!)
    }

    /**
     * Starts locked so the run loop blocks in lock until the first restart or stop.
     */
    private var isLocked: Boolean = true

    private var isAborted: Boolean = false

    private var isScheduled: Boolean = false

    private var isMutexed: Boolean = false

    private val mutex = Object()
    private val lockMutex = Object()
    private val timerMutex = Object()

    /**
     * Starts true and is cleared when run begins or on restart, so stop before run has no lasting
     * effect.
     */
    private var stopped = true

    override fun isScheduled(): Boolean {
        return isScheduled
    }

    /**
     * One pass per trigger: wait for restart, wait out the delay, then fire. Listeners fire on
     * this thread.
     */
    override fun run() {
        stopped = false

        // Start the CoalescingTimer loop
        while (!stopped) {
            // lock re-locks on exit, so the next pass needs another restart.
            lock() // Wait for previous amount of timeout

            queue() // Put work item in the queue

            try {
                synchronized(mutex) {
                    // Wait while the mutex is held
                    while (isMutexed) {
                        mutex.wait()
                    }
                }
                // A stop during the delay wakes the wait early, so this check keeps that last pass
                // from firing.
                if (!stopped) {
                    trigger() // Propagate the trigger
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * When postponing, a restart inside the delay sets isAborted, so queue waits a full delay
     * again. For example, with delay 300 and restarts at 0 and 200, the trigger fires near 500.
     * Without postponing, restarts during the delay are ignored.
     */
    override fun restart() {
        // A run loop still alive after stop goes on.
        stopped = false
        if (postponing) {
            if (isScheduled) {
                postpone()
            } else {
                unLock()
            }
        } else {
            if (!isScheduled) {
                unLock()
            }
        }
    }

    private fun queue() {
        try {
            synchronized(timerMutex) {
                isScheduled = true

                // A notify from postpone ends the timed wait early with isAborted set, so the loop
                // clears it and waits again. Only a wait that ends unaborted ends scheduling.
                while (isScheduled) {
                    timerMutex.wait(delay.toLong())
                    if (!isAborted) {
                        synchronized(mutex) {
                            isMutexed = false
                            mutex.notifyAll()
                            isScheduled = false
                        }
                    } else {
                        isAborted = false
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun postpone() {
        synchronized(timerMutex) {
            isAborted = true
            timerMutex.notify()
        }
    }

    private fun lock() {
        synchronized(lockMutex) {
            while (isLocked) {
                try {
                    lockMutex.wait()
                } catch (ignored: Exception) {
                }
            }
            isLocked = true
        }
    }

    private fun unLock() {
        synchronized(lockMutex) {
            isLocked = false
            lockMutex.notifyAll()
        }
    }

    private fun trigger() {
        fireTimerTriggered()
    }

    /**
     * If a delay is pending, it is aborted and the loop then sees stopped and skips the trigger;
     * otherwise the lock is released so the loop can see stopped and exit.
     */
    override fun stop() {
        stopped = true
        if (isScheduled) {
            postpone()
        } else {
            unLock()
        }
    }

    override fun toString(): String {
        return "CoalescingTimer{" +
                "postponing=" + postponing +
                ", delay=" + delay +
                ", isLocked=" + isLocked +
                ", isAborted=" + isAborted +
                ", isScheduled=" + isScheduled +
                ", isMutexed=" + isMutexed +
                ", stopped=" + stopped +
                '}'
    }
}
