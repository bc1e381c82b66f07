package com.daltevex.common.concurrent

class Executors {
    public companion object {
        /**
         * Creates an executor service over a pool with a fixed number of threads.
         */
        public fun newFixedThreadPool(nThreads: Int): ExecutorService? {
            return ExecutorService(java.util.concurrent.Executors.newFixedThreadPool(nThreads))
        }
    }
}
