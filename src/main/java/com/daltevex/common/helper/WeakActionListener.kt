/*
 * Forwards events to a weakly held ActionListener; after that listener is collected, the next
 * event makes this wrapper remove itself from src by calling a removeActionListener method found
 * by reflection.
 */
package com.daltevex.common.helper

import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import java.lang.ref.WeakReference
import java.lang.reflect.Method

/**
 * A weak variant of the action listener. If garbage is collected, the listener is removed.
 */
class WeakActionListener(listener: ActionListener, src: Any) : ActionListener {
    var listenerRef: WeakReference<ActionListener> = WeakReference(listener)
    var src: Any = src

    override fun actionPerformed(evt: ActionEvent) {
        val listener = listenerRef.get()

        if (listener == null) {
            removeListener()
        } else {
            listener.actionPerformed(evt)
        }
    }

    private fun removeListener() {
        try {
            // If src has no such public method or the call throws, the error is printed and the
            // wrapper stays registered.
            val method: Method = src::class.java.getMethod("removeActionListener", ActionListener::class.java)
            method.invoke(src, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
