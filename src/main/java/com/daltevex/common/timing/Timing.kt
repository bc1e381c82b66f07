/*
 * Measures elapsed wall-clock time between paired start and stop calls, and optionally the current
 * thread's CPU time, adding each lap to totals used for averages. start records nanoTime and, when
 * useThreadMXBean is on and the JVM supports thread CPU time, a CPU reading from the thread bean.
 * stop reads the same bean, releases it, and adds the lap to the running sums and count.
 */
package com.daltevex.common.timing

import java.lang.management.ManagementFactory
import java.lang.management.ThreadMXBean

class Timing {
    private var threadMXBean: ThreadMXBean? = null
    private var start: Long = 0
    private var end: Long = 0

    private var cpuStart: Long? = null
    private var cpuEnd: Long? = null

    private var _lastDurationNs: Long = 0
    private var durationNs: Long = 0
    private var count = 0

    val lastDuration: Long
        get() = _lastDurationNs / 1000000

    private var _lastCpuDurationNs: Long? = null
    private var cpuDurationNs: Long? = null

    var useThreadMXBean = false

    /**
     * Zero before the first stop, while count is still zero.
     */
    val averageDuration: Long
        get() = if (count > 0) durationNs / count / 1000000 else 0

    /**
     * can be null if unsupported
     */
    val lastCpuDuration: Long?
        get() = _lastCpuDurationNs?.let { it / 1000000 }

    /**
     * can be null if unsupported
     */
    val averageCpuDuration: Long?
        get() = cpuDurationNs?.let { it / count / 1000000 }


    private val threadMXBeanInternal: ThreadMXBean?
        get() = if (useThreadMXBean) {
            val threadBean = ManagementFactory.getThreadMXBean()
            if (threadBean.isCurrentThreadCpuTimeSupported) {
                threadBean
            } else null
        } else {
            null
        }

    fun start() {
        this.start = System.nanoTime()

        // The bean is held only from start to stop, so toggling useThreadMXBean during a lap does
        // not change which reading stop uses.
        this.threadMXBean = threadMXBeanInternal
        this.cpuStart = threadMXBean?.currentThreadCpuTime
    }

    fun stop() {
        this.end = System.nanoTime()

        this.cpuEnd = threadMXBean?.currentThreadCpuTime
        this.threadMXBean = null

        this._lastDurationNs = end - start
        this.durationNs += _lastDurationNs
        cpuStart?.let {
            this._lastCpuDurationNs = if(cpuEnd == null) null else cpuEnd!! - it
        }
        //TODO Do we need to consider that lastCpuDurationNs might change from null to not null or otherwise?
        if (cpuDurationNs == null) {
            // The CPU sum starts with the first lap that has a value; once it is set, a lap
            // without a CPU value turns it back to null.
            cpuDurationNs = _lastCpuDurationNs
        } else {
            cpuDurationNs = _lastCpuDurationNs?.let {
                cpuDurationNs!! + it
            }
        }

        this.count += 1
    }

    fun print() {
        println(this)
    }

    /**
     * Frames per second from the last lap in whole milliseconds: a 16 ms lap gives 1000 / 16 = 62,
     * and a lap under 1 ms gives 1000.
     */
    val fps: Int
        get() = if (lastDuration > 0) (1000 / lastDuration).toInt() else 1000

    fun getFormattedCpuLastDuration() = lastCpuDuration?.let {
        "$lastDuration (${lastCpuDuration}) ms"
    } ?: "$lastDuration ms"

    override fun toString(): String {
        return "Timing(lastDuration=$lastDuration, fps=$fps, averageDuration=$averageDuration)"
    }
}
