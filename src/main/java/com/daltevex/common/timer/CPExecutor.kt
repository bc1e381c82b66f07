/*
 * Describes an executor that schedules Command objects either for a later single run or
 * incrementally, returning a cancel handle.
 */
package com.daltevex.common.timer

interface CPExecutor {
    interface Cancelable {
        val isCancelled: Boolean

        fun cancel()
    }

    interface Command {
        /**
         * Execute the command.
         */
        fun execute(): Boolean
    }

    fun scheduleLater(command: Command?)

    fun scheduleIncremental(command: Command?): Cancelable?
}
