package com.daltevex.common.concurrent

class Executors {
    public companion object {
        /**
         * Intended to create a thread pool with a fixed number of threads; not implemented yet.
         */
        public fun newFixedThreadPool(nThreads: Int): ExecutorService? {
            TODO("Not yet implemented")
        }
    }
}
