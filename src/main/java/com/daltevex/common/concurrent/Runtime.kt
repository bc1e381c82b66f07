/*
 * Each getRuntime call creates a new instance; availableProcessors reads the JVM runtime.
 */
package com.daltevex.common.concurrent

public class Runtime {
    public companion object {
        public fun getRuntime(): Runtime = Runtime()
    }

    public fun availableProcessors(): Int = java.lang.Runtime.getRuntime().availableProcessors()
}
