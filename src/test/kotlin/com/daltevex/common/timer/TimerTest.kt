/*
 * Checks CoalescingTimer, SwingTimer, ImmediateTimer and Timing. The timers fire on their own
 * threads. The tests wait on latches, semaphores and atomic counters, and use fixed sleeps. Pass
 * or fail therefore depends on wall-clock margins around the configured delays.
 */
package com.daltevex.common.timer

import com.daltevex.common.timing.Timing
import com.daltevex.common.timing.timing
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class TimerTest {

    /**
     * Restarts the timer at 0 and 100 ms with a delay of 200 ms; returns the number of triggers
     * and the milliseconds from the first restart to the trigger.
     */
    private fun restartTwice(postponing: Boolean): Pair<Int, Long> {
        val timer = CoalescingTimer(200, postponing)
        val triggers = AtomicInteger()
        val fired = CountDownLatch(1)
        timer.addActionListener {
            triggers.incrementAndGet()
            fired.countDown()
        }
        // The coalescing timer is a Runnable driven by this thread. After stop, the thread must
        // end within the join timeout.
        val thread = Thread(timer)
        thread.start()
        val start = System.nanoTime()
        timer.restart()
        Thread.sleep(100)
        timer.restart()
        // Waits up to two seconds for the first trigger, then takes the time from the first
        // restart.
        assertTrue(fired.await(2, TimeUnit.SECONDS))
        val elapsed = (System.nanoTime() - start) / 1_000_000
        // The extra 250 ms give room for any second trigger, which would then show up in the
        // count.
        Thread.sleep(250)
        timer.stop()
        thread.join(1000)
        assertFalse(thread.isAlive)
        return triggers.get() to elapsed
    }

    @Test
    fun `restarts within the delay give one trigger, postponed or not`() {
        val (postponedTriggers, postponedAfter) = restartTwice(true)
        assertEquals(1, postponedTriggers)
        // When postponing, the second restart at 100 ms moves the trigger to about 300 ms, checked
        // as at least 280. Without postponing, the first restart's 200 ms deadline is kept,
        // checked as under 290.
        assertTrue(postponedAfter >= 280, "postponed trigger after $postponedAfter ms")
        val (triggers, after) = restartTwice(false)
        assertEquals(1, triggers)
        assertTrue(after < 290, "trigger after $after ms")
    }

    @Test
    fun `a restart soon after a stop still triggers`() {
        val timer = CoalescingTimer(100)
        val fired = Semaphore(0)
        timer.addActionListener { fired.release() }
        Thread(timer).start()
        timer.restart()
        assertTrue(fired.tryAcquire(2, TimeUnit.SECONDS))
        // The restart comes right after the stop. The second tryAcquire requires that it still
        // produces a trigger.
        Thread.sleep(50)
        timer.stop()
        timer.restart()
        assertTrue(fired.tryAcquire(2, TimeUnit.SECONDS))
        timer.stop()
    }

    @Test
    fun `a swing timer restarted soon after its keep-alive ran keeps one timer thread`() {
        val timer = SwingTimer("keepAlive", 200, 400, true)
        val triggers = AtomicInteger()
        timer.addTimerListener(object : CPTimerListener {
            override fun timerTriggered() {
                triggers.incrementAndGet()
            }
        })
        timer.restart()
        // The keep-alive stops the timer at 400 ms; its thread ends at about 600 ms.
        Thread.sleep(500)
        timer.restart()
        Thread.sleep(420)
        assertEquals(2, triggers.get())
        // Only one live thread named "keepAlive$Timer" may exist, even though the first one was
        // still running when the timer restarted.
        assertEquals(1, Thread.getAllStackTraces().keys.count { it.name == "keepAlive\$Timer" && it.isAlive })
        timer.stop()
    }

    @Test
    fun `swing timer folds restarts into one trigger and immediate timer fires at once`() {
        val timer = SwingTimer("test", 100, true)
        val triggers = AtomicInteger()
        timer.addTimerListener(object : CPTimerListener {
            override fun timerTriggered() {
                triggers.incrementAndGet()
            }
        })
        // Three restarts in a row collapse into a single trigger 100 ms later, and 400 ms leaves
        // room for it.
        repeat(3) { timer.restart() }
        Thread.sleep(400)
        timer.stop()
        assertEquals(1, triggers.get())

        val immediate = ImmediateTimer()
        immediate.addActionListener { triggers.incrementAndGet() }
        immediate.restart()
        // The immediate timer calls its listener inside restart, so the counter is 2 as soon as
        // restart returns.
        assertEquals(2, triggers.get())
    }

    @Test
    fun `timing measures wall and cpu time`() {
        // After a single measurement, the average equals the last duration.
        val measured = timing { Thread.sleep(20) }
        assertTrue(measured.lastDuration >= 20)
        assertEquals(measured.lastDuration, measured.averageDuration)
        val cpu = Timing()
        // With useThreadMXBean on, the CPU durations are filled in after stop. The loop gives the
        // thread CPU work, and its sum is asserted so the loop has a checked result.
        cpu.useThreadMXBean = true
        cpu.start()
        var sum = 0.0
        for (i in 0 until 1_000_000) sum += Math.sqrt(i.toDouble())
        cpu.stop()
        assertTrue(sum > 0)
        assertNotNull(cpu.lastCpuDuration)
        assertNotNull(cpu.averageCpuDuration)
    }
}
