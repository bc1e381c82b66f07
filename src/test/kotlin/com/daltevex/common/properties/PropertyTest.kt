package com.daltevex.common.properties

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class PropertyTest {

    private fun <T> record(property: Property<T>): MutableList<PropertyEvent<T>> {
        val events = mutableListOf<PropertyEvent<T>>()
        property.addPropertyListener(object : PropertyListener<T> {
            override fun propertyChanged(event: PropertyEvent<T>) {
                events.add(event)
            }
        })
        return events
    }

    @Test
    fun `listeners get old and new value and an equal value is silent`() {
        val property = SimpleProperty("a")
        val events = record(property)
        property.value = "b"
        property.value = "b"
        assertEquals(listOf(PropertyEvent("a", "b")), events)
    }
}
