package com.daltevex.common.selection

import com.daltevex.common.properties.MutableProperty
import com.daltevex.common.properties.PropertyEvent
import com.daltevex.common.properties.PropertyListener

/**
 * Wraps any mutable property or property as a single selection. The selected element is stored in this property.
 *
 */
class PropertySingleSelection<E>(private val property: MutableProperty<E>) : AbstractMutableSingleSelection<E>(), MutableSingleSelection<E> {

  init {
    property.addPropertyListener(object : PropertyListener<E> {
      override fun propertyChanged(event: PropertyEvent<E>) {
        // Null stands for nothing selected, so the two flags mark whether there was a selection
        // before and after.
        notifySingleSelectedChanged(SingleSelectionEvent<E>(this@PropertySingleSelection, event.oldValue != null, event.newValue != null, event.oldValue, event.newValue))
      }
    })
  }


  /**
   * Removes all elements from selection.
   *
   * @return true if the selection model changed as a result of calling this method.
   */
  override fun clearSelection(): Boolean {
    return if (isEnabled && isActive) {
      setSelectedOrNull(null)
      true
    }else{
      false
    }
  }

  /**
   * Returns true if at least one element is selected.
   */
  override val isActive: Boolean
    get() = property.value != null && isEnabled

  /**
   * Returns true if the specified element is selected.
   *
   * @param element an E to check
   * @return true if element is selected, false otherwise
   */
  override fun isSelected(element : E?): Boolean {
    // isSelected(null) is true when nothing is selected.
    return property.value == element
  }

  /**
   * Selects the specified element.
   *
   * @param element an E to add to the selection
   */
  override fun setSelectedElement(element: E) {
    // This goes through setSelectedOrNull, so it does nothing while disabled.
    selected = element
  }

  /**
   * Adds or removes the specified element to the selection, and fires a selection updated event.
   *
   * @param element an E to add or remove from the selection
   * @param selected is true if the element is added to the selection, false if it is removed
   */
  override fun setSelectedState(element: E, selected: Boolean) {
    if(isEnabled) {
      if (selected) {
        this.selected = element
      }else{
        // Deselecting an element that is not the current one is ignored.
        if(isSelected(element)){
          clearSelection()
        }
      }
    }
  }

  /**
   * A single selection cannot hold several elements, so every multi-element operation throws.
   */
  override fun setSelectedIterableState(elements: Iterable<E>, selected: Boolean): Boolean {
    throw UnsupportedOperationException()
  }

  override fun setSelectedElementsState(selected: Boolean, vararg elements: E) : Boolean {
    throw UnsupportedOperationException()
  }

  override fun setSelectedElements(vararg elements: E) {
    throw UnsupportedOperationException()
  }

  override fun setSelectedIterable(elements: Iterable<E>) {
    throw UnsupportedOperationException()
  }

  override var selected : E?
    get() = property.value
    set(element){
      setSelectedOrNull(element)
    }

  /**
   * Sets the single selected element; passing null is the same as calling [clearSelection].
   * Listeners hear of the change through the property's listener.
   */
  @Suppress("UNCHECKED_CAST")
  fun setSelectedOrNull(element: E?) {
    // The comparison is by identity, so an equal but distinct object still replaces the value. The
    // unchecked cast lets null be stored in the E-typed property to mean nothing selected.
    if (isEnabled && selected !== element) {
      property.value = element as E
    }
  }

  /**
   * Returns the total number of objects that are currently selected. If nothing is selected zero is returned;
   *
   * @return the number of selected objects
   */
  override val selectedCount: Int
    get() = if(isActive) 1 else 0

  /**
   * Returns a set of the selected objects.
   *
   * @return a set of the selected objects or an empty set if nothing is selected
   */
  override val selectedSet: Set<E>
    get() = if(isActive) setOf(selected!!) else emptySet()

  /**
   * This yields at most one element, and none while the selection is disabled, even if the
   * property still holds a value.
   */
  override fun iterator(): Iterator<E> {
    return object : Iterator<E> {

      // true once the single selected element has been returned, or when there is none
      var fetched = !isActive
      override fun hasNext(): Boolean {
        return !fetched
      }

      override fun next(): E {
        fetched = true
        return selected!!
      }
    }
  }

}
