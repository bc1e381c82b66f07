/*
 * Checks the abstract UI command. The no-argument execute forwards to execute(source) with null,
 * toString shows the current title, and the longer constructor uses the properties it is given.
 */
package com.daltevex.common.command

import com.daltevex.common.properties.SimpleProperty
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class CommandTest {

    private class RecordingCommand(title: String?) : AbstractUICommand(title) {
        val sources = mutableListOf<Any?>()
        override fun execute(source: Any?) {
            sources.add(source)
        }
    }

    @Test
    fun `execute without a source reaches execute(null)`() {
        val command = RecordingCommand("Test &Me")
        command.execute()
        command.execute("button")
        assertEquals(listOf(null, "button"), command.sources)
        // The title keeps its ampersand, and toString follows later changes to the title property.
        assertEquals("Test &Me", command.toString())
        assertEquals(true, command.enabledProperty()!!.value)
        command.titleProperty()!!.value = "Other"
        assertEquals("Other", command.toString())
        // A null title prints as an empty string.
        assertEquals("", RecordingCommand(null).toString())

        val full = object : AbstractUICommand(SimpleProperty("T"), SimpleProperty(false), SimpleProperty("ctrl T"),
            SimpleProperty("T"), null) {
            override fun execute(source: Any?) {}
        }
        // The enabled and keystroke values come back from the properties passed in.
        assertEquals(false, full.enabledProperty()!!.value)
        assertEquals("ctrl T", full.keystrokeProperty()!!.value)
        assertNull(full.iconProperty())
    }
}
