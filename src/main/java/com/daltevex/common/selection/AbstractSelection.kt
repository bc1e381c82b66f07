/*
 * Base selection that keeps an enabled flag and a list of SelectionListeners, held either directly
 * or through weak wrappers that drop out once their listener has been collected. Subclasses report
 * changes through notifySelectedChanged, which calls each listener in list order. Iteration throws
 * unless a subclass overrides it.
 */
package com.daltevex.common.selection

import com.daltevex.common.collection.CollectionFactory
import com.daltevex.common.collection.WeakReference

abstract class AbstractSelection<E> : Selection<E> {

  private var enabled = true

  override var isEnabled: Boolean
    get() = enabled
    /**
     * Only a real change fires an event, and that event's affected set is empty, so listeners
     * learn of the toggle but of no element.
     */
    protected set(enabled) {
      if (isEnabled != enabled) {
        this.enabled = enabled
        notifySelectedChanged(SimpleSelectionEvent<E>(this, emptySet()))
      }
    }

  override fun addSelectionListener(listener: SelectionListener<E>) {
    listeners.add(listener)
  }

  override fun addWeakSelectionListener(listener: SelectionListener<E>) {
    val weakListener = WeakSelectionListener(listener)
    listeners.add(weakListener)
  }

  /**
   * Passing a weak wrapper removes that exact entry; passing a plain listener removes one entry
   * that is the listener or wraps it, the last such entry in list order.
   */
  override fun removeSelectionListener(listener: SelectionListener<E>) {
    if (listener is WeakSelectionListener) {
      listeners.remove(listener)
    } else {
      var toRemove: SelectionListener<E>? = null
      for (selectionListener in listeners) {
        val comparable : Any? = when (selectionListener) {
            is WeakSelectionListener -> selectionListener.reference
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

  override fun removeSelectionListeners() {
    listeners.clear()
  }

  protected fun notifySelectedChanged(event: SelectionEvent<E>) {
    for (listener in listeners) {
      listener.selectionChanged(event)
    }
  }

  /**
   * Every call throws unless a subclass overrides this.
   */
  override fun iterator(): Iterator<E> {
    throw UnsupportedOperationException("Operation is not supported for read-only collection")
  }

  private val listeners = CollectionFactory.copyOnWriteArrayList<SelectionListener<E>>()

  private inner class WeakSelectionListener(listener: SelectionListener<E>) : SelectionListener<E> {
    override fun selectionChanged(event: SelectionEvent<E>) {
      val l = reference
      if (l != null) {
        l.selectionChanged(event)
      } else {
        // When the referent has been collected, the wrapper unregisters itself instead of
        // forwarding the event.
        removeSelectionListener(this)
      }
    }

    private val l_ref: WeakReference<SelectionListener<E>> = WeakReference(listener)

    val reference: SelectionListener<E>?
      get() = l_ref.get()

    override fun toString() : String{
      val l : SelectionListener<E>? = reference
      return if (l != null){
        "Weak[$l]"
      }else{
        "$reference"
      }
    }
  }

}
