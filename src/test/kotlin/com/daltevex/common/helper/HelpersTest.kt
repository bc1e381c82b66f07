/*
 * Covers small helpers, one area per test: a persistence element with attributes and ordered
 * children, file type extensions, reading a stream to text, a reassignable lazy delegate, HTML and
 * dimension text, look-and-feel checks, and weak action listeners.
 */
package com.daltevex.common.helper

import com.daltevex.common.data.type.HtmlString
import com.daltevex.common.delegate.mutableLazy
import com.daltevex.common.file.JsonFileType
import com.daltevex.common.file.TreeMapFileType
import com.daltevex.common.file.readTextAndClose
import com.daltevex.common.geom.Dimension
import com.daltevex.common.persistence.DefaultAttribute
import com.daltevex.common.persistence.DefaultElement
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import java.io.ByteArrayInputStream
import javax.swing.JButton

class HelpersTest {

    @Test
    fun `elements hold attributes by index and name, and children in order`() {
        val element = DefaultElement("root")
        element.addAttribute(DefaultAttribute("a", "1"))
        element.addAttribute(DefaultAttribute("b", "2"))
        element.appendChild(DefaultElement("first"))
        element.appendChild(DefaultElement("second"))
        assertEquals(2, element.attributeCount)
        assertEquals("b", element.getAttribute(1).qualifiedName)
        assertEquals("1", element.getAttributeValue("a"))
        // Children are read back by index, in append order.
        assertEquals(listOf("first", "second"), (0 until element.childElements!!.size()).map { element.childElements!!.get(it)!!.localName })
    }

    @Test
    fun `file types and streams`() {
        assertEquals(listOf("json"), JsonFileType.extensions.toList())
        assertEquals(listOf("mtm"), TreeMapFileType.extensions.toList())
        var closed = false
        val stream = object : ByteArrayInputStream("héllo".toByteArray()) {
            override fun close() {
                closed = true
            }
        }
        // The accented character survives only if reading uses the same UTF-8 that toByteArray
        // wrote, and the stream must be closed afterwards.
        assertEquals("héllo", stream.readTextAndClose())
        assertTrue(closed)
    }

    @Test
    fun `a mutable lazy value can be assigned and forgotten`() {
        var computed = 0
        val delegate = mutableLazy { ++computed }
        var value by delegate
        assertEquals(1, value)
        value = 5
        assertEquals(5, value)
        // forget drops the assigned 5. The next read gives 1 while computed stays 1, so the first
        // result is reused rather than computed again.
        delegate.forget()
        assertEquals(1, value)
        assertEquals(1, computed)
    }

    @Test
    fun `small types and helpers`() {
        assertEquals("<b>x</b>", HtmlString("<b>x</b>").toString())
        // The Int arguments are stored and printed as doubles.
        assertEquals("Dimension.Integer{width=3.0, height=4.0}", Dimension(3, 4).toString())
        // Expects the Metal look and feel, so the result depends on the test JVM's Swing setup.
        assertTrue(LookAndFeelHelper.isMetal)
        assertFalse(LookAndFeelHelper.isAqua)

        val events = mutableListOf<String>()
        val listener = ActionListener { events.add(it.actionCommand) }
        val button = JButton()
        val weak = WeakActionListener(listener, button)
        button.addActionListener(weak)
        button.doClick()
        // doClick sends an empty action command, and the wrapper passes it on to the listener.
        assertEquals(listOf(""), events)
        weak.actionPerformed(ActionEvent(button, 0, "go"))
        assertEquals(listOf("", "go"), events)

        val listeners = WeakActionListeners()
        // create and remove are expected to hand back the listener itself.
        assertSame(listener, listeners.create(listener, button))
        assertSame(listener, listeners.remove(listener))
    }
}
