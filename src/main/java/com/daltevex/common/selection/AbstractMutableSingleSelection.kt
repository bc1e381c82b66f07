/*
 * Adds single-selection listeners on top of the general selection listeners kept by the
 * superclass. A listener is held either directly or through a weak wrapper. Notifying calls every
 * single-selection listener first and then passes the same event to the general listeners, so both
 * kinds hear each change.
 */
package com.daltevex.common.selection

import com.daltevex.common.collection.CollectionFactory
import com.daltevex.common.collection.WeakReference

abstract class AbstractMutableSingleSelection<E> : AbstractMutableSelection<E>(), MutableSingleSelection<E> {

  override fun addSingleSelectionListener(listener: SingleSelectionListener<E>) {
    listeners.add(listener)
  }

  override fun addWeakSingleSelectionListener(listener: SingleSelectionListener<E>) {
    val weakListener : SingleSelectionListener<E> = WeakSingleSelectionListener(listener)
    listeners.add(weakListener)
  }

  /**
   * A weak wrapper is removed as it is; any other listener is compared with plain entries and with
   * the referents of weak wrappers, and only the last match found is removed.
   */
  override fun removeSingleSelectionListener(listener: SingleSelectionListener<E>){
    if(listener is WeakSingleSelectionListener){
      listeners.remove(listener)
    }else{
      var toRemove: SingleSelectionListener<E>? = null
      for (selectionListener in listeners) {
        val comparable = when (selectionListener) {
          is WeakSingleSelectionListener -> selectionListener.reference
          else -> selectionListener
        }
        if (listener == comparable) {
          toRemove = selectionListener
        }
      }
      if (toRemove != null) {
        listeners.remove(toRemove)
      }
    }
  }


  protected fun notifySingleSelectedChanged(event: SingleSelectionEvent<E>) {
    for (listener in listeners) {
      listener.selectionChanged(event)
    }
    super.notifySelectedChanged(event)
  }


  /**
   * Holds both plain listeners and weak wrappers.
   */
  private val listeners: MutableList<SingleSelectionListener<E>> = CollectionFactory.copyOnWriteArrayList()

  private inner class WeakSingleSelectionListener(listener: SingleSelectionListener<E>) : SingleSelectionListener<E> {
    override fun selectionChanged(event: SingleSelectionEvent<E>) {
      val l = reference
      if (l != null) {
        l.selectionChanged(event)
      } else {
        // Once the referent has been collected, the wrapper removes itself on the next event
        // instead of forwarding it.
        removeSingleSelectionListener(this)
      }
    }

    private val l_ref: WeakReference<SingleSelectionListener<E>> = WeakReference(listener)

    val reference: SingleSelectionListener<E>?
      get() = l_ref.get()

    override fun toString(): String {
      val l: SingleSelectionListener<E>? = reference
      return if (l != null) "Weak[$l]" else this::class.toString() + "@" + hashCode()
    }
  }
}
