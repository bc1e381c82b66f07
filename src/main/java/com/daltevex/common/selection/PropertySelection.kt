package com.daltevex.common.selection

import com.daltevex.common.properties.MutableProperty
import com.daltevex.common.properties.PropertyEvent
import com.daltevex.common.properties.PropertyListener

/**
 * Wraps any mutable property as a selection. The selected elements are stored in this property.
 *
 */
class PropertySelection<E>(private val property: MutableProperty<List<E>>) : AbstractMutableSelection<E>(), MutableSelection<E> {

  init {
    property.addPropertyListener(object : PropertyListener<List<E>> {
      override fun propertyChanged(event: PropertyEvent<List<E>>) {
        // Only the elements whose state changed: the symmetric difference of old and new.
        val oldSet = event.oldValue.toSet()
        val newSet = event.newValue.toSet()
        // For example, old [a, b] and new [b, c] give affected {c, a}; b is left out because its
        // state did not change.
        notifySelectedChanged(SimpleSelectionEvent<E>(this@PropertySelection, (newSet - oldSet) + (oldSet - newSet)))
      }
    })
  }

  /**
   * Removes all elements from selection.
   *
   * @return true if the selection model changed as a result of calling this method.
   */
  override fun clearSelection(): Boolean {
    // The listener hears of the clearing through the property listener registered in init. Returns
    // false when disabled or already empty.
    return if (isEnabled && isActive) {
      property.value = emptyList()
      true
    }else{
      false
    }
  }

  /**
   * Returns true if at least one element is selected.
   */
  override val isActive: Boolean
    get() = property.value.isNotEmpty() && isEnabled

  /**
   * Returns true if the specified element is selected.
   *
   * @param element an E to check
   * @return true if element is selected, false otherwise
   */
  override fun isSelected(element : E?): Boolean {
    return property.value.any { it == element }
  }

  /**
   * Adds the specified element.
   *
   * @param element an E to add to the selection
   */
  override fun setSelectedElement(element: E) {
    // Unlike setSelectedState, this ignores isEnabled.
    if(!property.value.contains(element)){
      property.value = property.value + element
    }
  }

  /**
   * Adds or removes the specified element to the selection, and fires a selection updated event.
   *
   * @param element an E to add or remove from the selection
   * @param selected is true if the element is added to the selection, false if it is removed
   */
  override fun setSelectedState(element: E, selected: Boolean) {
    if(isEnabled){
      if(selected){
        if(!property.value.contains(element)){
          property.value = property.value + element
        }
      }else{
        if(property.value.contains(element)){
          property.value = property.value - element
        }
      }
    }
  }

  override fun setSelectedIterableState(elements: Iterable<E>, selected: Boolean): Boolean {
    val old = property.value
    // For example, old [a, b] plus [b, c, c] gives [a, b, c]. Removal drops every occurrence.
    // Returns false when disabled or when nothing would change.
    val new = if (selected) (old + elements).distinct() else old - elements.toSet()
    return if (isEnabled && new != old) {
      property.value = new
      true
    } else {
      false
    }
  }

  override fun setSelectedElementsState(selected: Boolean, vararg elements: E) : Boolean {
    return setSelectedIterableState(elements.asList(), selected)
  }

  override fun setSelectedElements(vararg elements: E) {
    setSelectedIterable(elements.asList())
  }

  /**
   * The property is set only when the set of selected elements changes.
   */
  override fun setSelectedIterable(elements: Iterable<E>) {
    // The comparison is by set, so a pure reorder such as [a, b] to [b, a] leaves the property
    // untouched. Duplicates are dropped before storing.
    val new = elements.distinct()
    if (isEnabled && new.toSet() != property.value.toSet()) {
      property.value = new
    }
  }

  /**
   * Returns the total number of objects that are currently selected. If nothing is selected zero is returned;
   *
   * @return the number of selected objects
   */
  override val selectedCount: Int
    get() = if(isActive) property.value.size else 0

  /**
   * Returns a set of the selected objects.
   *
   * @return a set of the selected objects or an empty set if nothing is selected
   */
  override val selectedSet: Set<E>
    get() = if(isActive) property.value.toSet() else emptySet()

  /**
   * Unlike selectedSet and selectedCount, this walks the stored list even while the selection is
   * disabled.
   */
  override fun iterator(): Iterator<E> {
    return property.value.iterator()
  }

}
