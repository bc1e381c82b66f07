/*
 * Builds CPFormat wrappers around java.text formatters for currency, decimal, integer, percent,
 * pattern-based number and date values. The currency, decimal, integer, percent and generic Format
 * factories share SwingFormat. SwingFormat rounds and scales a number, formats it, then adds a
 * prefix and suffix, and strips these again before parsing. The date and pattern-number wrappers
 * turn null into an empty string and other unhandled types into toString. Every parse failure from
 * java.text is rethrown as ParsingException with the same message and error offset.
 */
package com.daltevex.common.format

import com.daltevex.common.date.CPTimeZone
import com.daltevex.common.format.CPFormat.HorizontalAlignment
import com.daltevex.common.format.CPFormat.ParsingException
import com.daltevex.common.locale.CPLocale

import java.text.DateFormat
import java.text.DecimalFormat
import java.text.Format
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale

class FormatFactory : FormatFactoryCommon {

    companion object {
        /**
         * Created once, together with the companion object. The public constructor still allows
         * further instances.
         */
        val instance: FormatFactory = FormatFactory()
    }

    /**
     * Without a currency, a plain number instance is used, so no currency symbol appears. A
     * rounding and factor of 1.0 make SwingFormat skip both steps, so only maximumFractionDigits
     * limits the output: with 2, the value 3.14159 prints as 3.14.
     */
    fun createCurrencyFormat(fractionDigits: Int, currency: Currency?, locale: Locale?): CPFormat<Any>? {
        val nf : NumberFormat = if (currency != null) {
            DecimalFormat.getCurrencyInstance(locale)
        } else {
            DecimalFormat.getNumberInstance(locale)
        }
        nf.maximumFractionDigits = fractionDigits
        if (currency != null) {
            nf.currency = currency
        }
        return SwingFormat(nf, null, null, 1.0, 1.0)
    }

    fun createDecimalFormat(): CPFormat<Any> {
        return SwingFormat(DecimalFormat.getInstance(), null, null, 1.0, 1.0)
    }

    override fun createDecimalFormat(fractionDigits: Int, pre: String?, post: String?, rounding: Double, factor: Double): CPFormat<Any> {
        val nf = DecimalFormat.getInstance()
        nf.maximumFractionDigits = fractionDigits
        return SwingFormat(nf, pre, post, rounding, factor)
    }

    /**
     * The integer instance prints no fraction. The factor is fixed at 1.0, so only rounding and
     * the prefix and suffix apply.
     */
    override fun createIntegerFormat(pre: String?, post: String?, rounding: Double): CPFormat<Any> {
        return SwingFormat(DecimalFormat.getIntegerInstance(), pre, post, rounding, 1.0)
    }

    /**
     * The percent instance multiplies by 100 itself, so the factor stays 1.0 and rounding works on
     * the unscaled value. With rounding 0.01, the value 0.1234 becomes 12.34, rounds to 12, gives
     * 0.12 and prints as 12%.
     */
    override fun createPercentDecimalFormat(fractionDigits: Int, rounding: Double): CPFormat<Any> {
        val nf = DecimalFormat.getPercentInstance()
        nf.maximumFractionDigits = fractionDigits
        return SwingFormat(nf, null, null, rounding, 1.0)
    }

    /**
     * Fixed pattern in the default locale and time zone, through the single-pattern
     * SwingDateFormat constructor.
     */
    fun createDateFormat(): CPFormat<Any> {
        return SwingDateFormat("dd.MM.yyyy")
    }

    fun createDateTimeFormat(): CPFormat<Any> {
        return SwingDateFormat("dd.MM.yyyy HH:mm:ss")
    }

    /**
     * Chooses between a date-only and a date-time pattern for each value, so values at midnight
     * print without a time.
     */
    fun createDateOrDateTimeFormat(): CPFormat<Any> {
        return object : CPFormat<Any> {

            var dateFormat: DateFormat = SimpleDateFormat("dd.MM.yyyy")
            var fullDateFormat: DateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss")

            override val pattern: String?
                get() = null

            override fun format(value: Any?): String {
                return formatHtml(value, false)
            }

            override fun formatHtml(value: Any?, htmlSupported: Boolean): String {
                if (value != null) {
                    val date = when (value) {
                        is Number -> Date(value.toLong())
                        is Date -> value
                        else -> return value.toString()
                    }

                    // Dates at midnight are shown without the time part
                    if (date.hours == 0 && date.minutes == 0 && date.seconds == 0) {
                        // The hours, minutes and seconds are read in the JVM default time zone,
                        // and milliseconds are not checked. A value at 00:00:00.250 therefore
                        // still prints as date only.
                        return dateFormat.format(date)
                    } else {
                        return fullDateFormat.format(date)
                    }
                } else {
                    // Null formats as an empty string instead of failing.
                    return ""
                }
            }

            override fun parse(text: String?): Any {
                try {
                    // The full pattern is tried first. SimpleDateFormat.parse(String) stops at the
                    // end of the pattern and ignores any text after it. If the date-only pattern
                    // went first, it would accept text that has a time part and silently drop the
                    // time.
                    return fullDateFormat.parse(text)
                } catch (ex1: ParseException) {
                    try {
                        return dateFormat.parse(text)
                    } catch (ex2: ParseException) {
                        // When both attempts fail, the message and offset reported come from the
                        // full-pattern attempt.
                        throw ParsingException(ex1.message, ex1.errorOffset)
                    }
                }

            }

            override fun getClassName(value: Any?): String? {
                return null
            }

            override fun getHorizontalAlignment(): HorizontalAlignment? {
                return null
            }

            /**
             * Unlike SwingDateFormat, this wrapper exposes no underlying formatter.
             */
            override val nativeFormat: Any?
                get() = null
        }
    }

    /**
     * Any Format can be wrapped, but SwingFormat formats only Number values. A date Format passed
     * here yields null for a Date.
     */
    fun createFormat(format: Format): CPFormat<Any> {
        return SwingFormat(format, null, null, 1.0, 1.0)
    }

    fun createNumberFormat(pattern: String?): CPFormat<Any> {
        return SwingNumberFormat(pattern)
    }

    fun createDateFormat(pattern: String?): CPFormat<Any> {
        return SwingDateFormat(pattern)
    }

    fun createDateFormat(pattern: String, locale: CPLocale?): CPFormat<Any> {
        return SwingDateFormat(pattern, locale)
    }

    fun createDateFormat(pattern: String, locale: CPLocale?, zone: CPTimeZone?): CPFormat<Any> {
        return SwingDateFormat(pattern, locale, zone)
    }

    private class SwingFormat(
            override val nativeFormat: Format,
            private val pre: String?,
            private val post: String?,
            private val rounding: Double,
            private val factor: Double) : AbstractFormat<Any>() {

        override fun formatHtml(value: Any?, htmlSupported: Boolean): String? {
            // Any value that is not a Number, null included, formats to null, not to an empty
            // string.
            if (value is Number) {
                var number: Number = value
                if (rounding != 1.0) {
                    // Snaps the value to the nearest multiple of rounding. Math.round gives a
                    // Long, and multiplying it by rounding gives a Double again. With rounding
                    // 0.5, the value 2.3 gives 4.6, rounds to 5 and ends as 2.5.
                    number = (Math.round(number.toDouble() / rounding) * rounding)
                }
                if (factor != 1.0) {
                    // The factor is applied after rounding, so rounding counts in unscaled units.
                    // With a factor of 100, the value 2.5 becomes 250.0.
                    number = number.toDouble() * factor
                }
                // The prefix and suffix are added around the already formatted text, so they never
                // pass through the native format.
                var text = nativeFormat.format(number)
                if (pre != null) {
                    text = pre + text
                }
                if (post != null) {
                    text += post
                }
                return text
            } else {
                return null
            }
        }

        override fun parse(text: String?): Any? {
            var textToParse = text
            if (textToParse != null) {
                // The prefix and suffix are removed when the text carries them, so the underlying
                // format receives the same shape it produced.
                if (pre != null) {
                    textToParse = textToParse.removePrefix(pre)
                }
                if (post != null) {
                    textToParse = textToParse.removeSuffix(post)
                }
                try {
                    // Format.parseObject(String) throws ParseException only when nothing could be
                    // parsed from the start of the text.
                    return nativeFormat.parseObject(textToParse)
                } catch (ex: ParseException) {
                    throw ParsingException(ex.message, ex.errorOffset)
                }

            } else {
                return null
            }
        }

    }

    /**
     * Wraps a single SimpleDateFormat that is built once per instance and used for both formatting
     * and parsing.
     */
    private class SwingDateFormat : CPFormat<Any> {

        override val pattern: String?

        val dateFormat: DateFormat

        /**
         * Uses the default locale and the default time zone.
         */
        constructor(pattern: String?) {
            this.dateFormat = SimpleDateFormat(pattern)
            this.pattern = pattern
        }

        constructor(pattern: String, locale: CPLocale?) {
            // A null locale means the default locale.
            this.dateFormat = SimpleDateFormat(pattern, locale?.locale ?: Locale.getDefault())
            this.pattern = pattern
        }

        constructor(pattern: String?, locale: CPLocale?, timeZone: CPTimeZone?) {
            val dateFormat = SimpleDateFormat(pattern, locale?.locale ?: Locale.getDefault())
            // The time zone affects both formatting and parsing of every value; null keeps the
            // default zone.
            timeZone?.let { dateFormat.timeZone = it.timeZone }
            this.dateFormat = dateFormat
            this.pattern = pattern
        }

        override fun format(value: Any?): String {
            return formatHtml(value, false)
        }

        override fun formatHtml(value: Any?, htmlSupported: Boolean): String {
            if (value != null) {
                // A Number is read as epoch milliseconds, and toLong drops any fraction, so 1.9
                // becomes 1 ms.
                val date = when (value) {
                    is Number -> Date(value.toLong())
                    is Date -> value
                    else -> return value.toString()
                }
                return dateFormat.format(date)
            } else {
                return ""
            }
        }

        override fun parse(text: String?): Any {
            try {
                // Like any DateFormat.parse(String), this may succeed when only a leading part of
                // the text matches the pattern.
                return dateFormat.parse(text)
            } catch (ex: ParseException) {
                throw ParsingException(ex.message, ex.errorOffset)
            }

        }

        /**
         * Returns the live SimpleDateFormat, so changes made through it also affect this wrapper.
         */
        override val nativeFormat: Any
            get() = dateFormat

        override fun getClassName(value: Any?): String? {
            return null
        }

        override fun getHorizontalAlignment(): HorizontalAlignment? {
            return null
        }

    }

    /**
     * Wraps a DecimalFormat built from a caller-given pattern. No rounding, factor, prefix or
     * suffix steps are applied.
     */
    private class SwingNumberFormat : CPFormat<Any> {

        override val pattern: String?
        val numberFormat: DecimalFormat

        constructor(pattern: String?) {
            this.numberFormat = DecimalFormat(pattern)
            this.pattern = pattern
        }

        override fun format(value: Any?): String {
            return formatHtml(value, false)
        }

        override fun formatHtml(value: Any?, htmlSupported: Boolean): String {
            if (value != null) {
                if (value is Number) {
                    return numberFormat.format(value)
                } else {
                    // Non-numbers are not rejected: they print their toString text.
                    return value.toString()
                }
            } else {
                return ""
            }
        }

        override fun parse(text: String?): Any {
            try {
                // DecimalFormat.parse returns a Long when the parsed value fits one, and a Double
                // otherwise.
                return numberFormat.parse(text)
            } catch (ex: ParseException) {
                throw ParsingException(ex.message, ex.errorOffset)
            }

        }

        override val nativeFormat: Any
            get() = numberFormat


        override fun getClassName(value: Any?): String? {
            return null
        }

        override fun getHorizontalAlignment(): HorizontalAlignment? {
            return null
        }

    }
}
