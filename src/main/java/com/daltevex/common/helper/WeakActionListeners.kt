/*
 * Hands out listeners for registration: with ENABLED set, each one is wrapped in a
 * WeakActionListener and the wrapper is kept in strong; otherwise create and remove just return
 * their argument.
 */
package com.daltevex.common.helper

import java.awt.event.ActionListener

/**
 * Creates weak action listeners that are removed automatically once garbage-collected.
 * While disabled, the given listeners are returned unchanged.
 */
class WeakActionListeners {
    companion object {
        private const val ENABLED = false
    }

    /**
     * Keeps the wrappers strongly reachable for as long as this object lives; it is allocated only
     * when ENABLED is true, which is the only case that reaches the !! calls.
     */
    private var strong: MutableList<ActionListener>? = null

    init {
        if (ENABLED) {
            strong = ArrayList<ActionListener>()
        }
    }

    fun create(actionListener: ActionListener, src: Any): ActionListener {
        if (ENABLED) {
            val al = WeakActionListener(actionListener, src)
            strong!!.add(al)
            return al
        } else {
            return actionListener
        }
    }

    fun remove(actionListener: ActionListener): ActionListener {
        if (ENABLED) {
            strong!!.remove(actionListener)
            return actionListener
        } else {
            return actionListener
        }
    }
}
