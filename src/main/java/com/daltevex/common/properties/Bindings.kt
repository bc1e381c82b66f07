package com.daltevex.common.properties

/**
 * Binds this property to the given setter, which receives the current value and every later change.
 */
fun <T> MutableProperty<T>.bind(set: (T) -> Unit) {
    var updating = false
    val listener = object : PropertyListener<T> {
        override fun propertyChanged(event: PropertyEvent<T>) {
            // Guards against re-entry if set writes back into this property.
            if (!updating) {
                updating = true
                set(event.newValue)
                updating = false
            }
        }
    }
    // Registered strongly: nothing else holds the listener, so a weak one would be collected.
    addPropertyListener(listener)

    //  Make sure the initial value is right.
    set(value)
}
