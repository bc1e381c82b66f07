/*
 * Pins down the format factory's output and parsing under a US default locale: number, percent and
 * currency formats, dates that drop the time at midnight, failures as ParsingException, and star,
 * ordinal and large-number formats.
 */
package com.daltevex.common.format

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Locale

class FormatTest {

    init {
        // Init blocks and initialisers run in textual order, so the locale is set before factory
        // is read and any format is built.
        Locale.setDefault(Locale.US)
    }

    private val factory = FormatFactory.instance

    @Test
    fun `number formats write and read their text`() {
        val decimal = factory.createDecimalFormat(1, "$", " kg", 0.5, 100.0)
        // 2.3 is expected to print as 250. Rounding to a 0.5 step gives 2.5, and 2.5 × 100 = 250.
        assertEquals("$250 kg", decimal.format(2.3))
        assertEquals(250L, decimal.parse("$250 kg"))
        assertEquals(12.5, factory.createDecimalFormat(2, "$", null, 1.0, 1.0).parse("$12.5"))
        // Parsing returns 250 rather than 2.5, and the prefix and suffix may be left off.
        assertEquals(250L, decimal.parse("250"))
        // 1234.6 rounds up to 1235 and is printed with a grouping separator.
        assertEquals("1,235", factory.createIntegerFormat().format(1234.6))
        assertEquals("25%", factory.createPercentDecimalFormat(0).format(0.25))
        assertEquals("$1,234.50", factory.createCurrencyFormat(2, Currency.getInstance("USD"), Locale.US)!!.format(1234.5))
        assertEquals("0012.30", factory.createNumberFormat("0000.00").format(12.3))
        assertEquals(12.3, factory.createNumberFormat("0000.00").parse("0012.30"))
        assertEquals("3.14", factory.createFormat(java.text.DecimalFormat("0.00")).format(3.14159))
        // A value that is not a number formats to null.
        assertNull(factory.createDecimalFormat().format("text"))
    }

    @Test
    fun `bad text throws a parsing exception`() {
        // Each kind of unreadable input must surface as the library's ParsingException.
        assertThrows<CPFormat.ParsingException> { factory.createDecimalFormat(2)!!.parse("abc") }
        assertThrows<CPFormat.ParsingException> { factory.createDateFormat().parse("abc") }
        assertThrows<CPFormat.ParsingException> { factory.createDateOrDateTimeFormat().parse("abc") }
        assertThrows<CPFormat.ParsingException> { factory.createNumberFormat("0.0").parse("x") }
    }

    @Test
    fun `dates print without time at midnight`() {
        val date = SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("24.12.2026 00:00:00")
        val later = SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("24.12.2026 18:30:00")
        val either = factory.createDateOrDateTimeFormat()
        // Midnight prints as a date only, and any other time adds hours, minutes and seconds.
        // Parsing accepts both forms.
        assertEquals("24.12.2026", either.format(date))
        assertEquals("24.12.2026 18:30:00", either.format(later))
        assertEquals(later, either.parse("24.12.2026 18:30:00"))
        assertEquals(date, either.parse("24.12.2026"))
        assertEquals("24.12.2026 18:30:00", factory.createDateTimeFormat().format(later.time))
        assertEquals(date, factory.createDateFormat().parse("24.12.2026"))
        assertEquals("2026-12", factory.createDateFormat("yyyy-MM").format(date))
        assertEquals("2026-12", factory.createDateFormat("yyyy-MM", null).format(date))
        assertEquals(date, factory.createDateFormat("dd.MM.yyyy", null, null).parse("24.12.2026"))
        // A null date prints as an empty string.
        assertEquals("", either.format(null))
    }

    @Test
    fun `common formats`() {
        // 3.7 gives three stars, not four.
        assertEquals("***", factory.createStarFormat().format(3.7))
        assertEquals("n/a", factory.createStarFormat("n/a").format(null))
        assertEquals("True", factory.createBooleanFormat()!!.format(true))
        assertNull(factory.createBooleanFormat()!!.format("true"))
        assertEquals("<5>", factory.createFormat("<", ">")!!.format(5))
        val ordinal = factory.createOrdinalFormat()
        // 11 to 13 take "th", unlike 1 to 3 and 21 to 23. 111 follows the rule for 11, and -2
        // keeps the suffix of 2.
        assertEquals(listOf("1st", "2nd", "3rd", "4th", "11th", "12th", "13th", "21st", "22nd", "23rd", "111th", "-2nd"),
            listOf(1, 2, 3, 4, 11, 12, 13, 21, 22, 23, 111, -2).map { ordinal.format(it) })
        val million = factory.createMilionFormat(factory.createDecimalFormat(2)!!)
        // 999 stays plain, and 1 520 000 becomes 1.52m through the two-digit decimal format. Long
        // and Double inputs both work.
        assertEquals(listOf("999", "1k", "1.52m", "-2bn", "3tn"),
            listOf(999, 1000, 1_520_000, -2_000_000_000L, 3e12).map { million.format(it) })
    }

    @Test
    fun `a convert format maps values to labels and back`() {
        // Values and labels pair up by position in the two arrays.
        val format = ConvertFormat(arrayOf(1, 2), arrayOf("one", "two"))
        assertEquals("two", format.format(2))
        assertEquals(1, format.parse("one"))
    }
}
