/*
 * Runs three demonstrations in sequence: a property listener prints value changes, a selection
 * prints its selected set, and a decimal format prints a wattage.
 */
package com.daltevex.example

import com.daltevex.common.format.FormatFactory
import com.daltevex.common.properties.PropertyEvent
import com.daltevex.common.properties.PropertyListener
import com.daltevex.common.properties.SimpleProperty
import com.daltevex.common.selection.SimpleSelection
import com.daltevex.common.units.Power
import com.daltevex.common.units.Watt

/**
 * The library's example: a few of its classes, and what they compute.
 */
fun main() {
    val count = SimpleProperty(1)
    count.addPropertyListener(object : PropertyListener<Int> {
        override fun propertyChanged(event: PropertyEvent<Int>) {
            println("count changed from ${event.oldValue} to ${event.newValue}")
        }
    })
    count.value = 2
    // Sets the same value a second time, between two real changes from 1 to 2 and from 2 to 3.
    count.value = 2
    count.value = 3

    val selection = SimpleSelection("a", "b")
    selection.setSelectedState("c", true)
    println("selected: ${selection.selectedSet}")

    val format = FormatFactory.instance.createDecimalFormat(2, null, " kW", 1.0, 1.0)
    // The 1500 watts are converted to kilowatts before formatting, so the amount matches the kW
    // suffix.
    println("power: ${format.format(1500.Watt.into(Power.Kilowatt).amount)}")
}
