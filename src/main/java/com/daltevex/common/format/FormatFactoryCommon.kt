/*
 * Builds `CPFormat` objects that turn values into display strings without any GUI classes. Decimal
 * formats go through `SwingFormat`, which rounds and scales a number and then formats it with a
 * `DecimalFormat`, adding optional text before and after. Anonymous `AbstractFormat` subclasses
 * cover stars, booleans, wrapped text, ordinals and magnitude suffixes. `createMilionFormat` hands
 * scaled numbers, and any non-number values, to a format the caller supplies. Every `parse` shown
 * returns null or throws, so these formats only output text. Implementers must provide the integer
 * and percent overloads.
 */
package com.daltevex.common.format

import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.round

/**
 * Creates commonly used [CPFormat]s that do not rely on platform.
 *
 * This file should not use symbols for Swing, AWT, or any other GUI classes.
 */
interface FormatFactoryCommon {

    /**
     * Creates a decimal format with at most the given number of fraction digits.
     *
     * @param fractionDigits converted to `maximumFractionDigits` for DecimalFormat
     * @return the decimal format
     */
    fun createDecimalFormat(fractionDigits: Int): CPFormat<Any>? {
        // A null prefix and suffix add nothing, and 1.0 for rounding and factor makes
        // `SwingFormat` skip both of those steps.
        return createDecimalFormat(fractionDigits, null, null, 1.0, 1.0)
    }

    fun createDecimalFormat(fractionDigits: Int, pre: String?, post: String?, rounding: Double, factor: Double): CPFormat<Any> {
        // Only `maximumFractionDigits` is set on the `DecimalFormat`; every other setting comes
        // from how it is constructed here.
        return SwingFormat(DecimalFormat("").apply {
            maximumFractionDigits = fractionDigits
        }, pre, post, rounding, factor)
    }

    /**
     * Creates an integer format.
     *
     * @return the integer format
     */
    fun createIntegerFormat(): CPFormat<Any> {
        return createIntegerFormat(null, null, 1.0)
    }

    /**
     * Implementers must provide this. The shorter overload passes a rounding of 1.0, and what that
     * means is left to the implementation.
     */
    fun createIntegerFormat(pre: String?, post: String?, rounding: Double): CPFormat<Any>

    /**
     * Creates a percent decimal format.
     *
     * @param fractionDigits number of fraction digits
     * @return the decimal format
     */
    fun createPercentDecimalFormat(fractionDigits: Int): CPFormat<Any> {
        return createPercentDecimalFormat(fractionDigits, 1.0)
    }

    /**
     * Implementers must provide this. The shorter overload always passes a rounding of 1.0.
     */
    fun createPercentDecimalFormat(fractionDigits: Int, rounding: Double): CPFormat<Any>

    /**
     * Creates a format that prints stars for positive values
     *
     * @return the star format
     */
    fun createStarFormat(): CPFormat<Any> {
        return createStarFormat(null)
    }

    fun createStarFormat(na: String?): CPFormat<Any> {
        return object : AbstractFormat<Any>() {
            override fun formatHtml(value: Any?, htmlSupported: Boolean): String? {
                return if (value != null) {
                    // `toInt()` truncates numbers, so 3.9 gives three stars. Any other value gives
                    // one star per character, so "abc" gives three. A zero or negative count gives
                    // an empty string.
                    val count = if (value is Number) value.toInt() else value.toString().length

                    var string = ""
                    for (i in 0 until count) {
                        string += "*"
                    }
                    string
                } else na
            }

            override fun parse(text: String?): Any? {
                return null
            }

            override val nativeFormat: Any?
                get() = null
        }
    }

    /**
     * Creates a basic boolean format that formats `TRUE` and `FALSE` to defined values
     */
    fun createBooleanFormat(): CPFormat<Any>? {
        return object : AbstractFormat<Any>() {
            override fun formatHtml(value: Any?, htmlSupported: Boolean): String? {
                // Both null and non-Boolean values fall through to a null result.
                if (value != null && value is Boolean) {
                    return if (value) {
                        "True"
                    } else {
                        "False"
                    }
                }
                return null
            }

            override val nativeFormat: Any?
                get() = null

            override fun parse(text: String?): Any? {
                return null
            }
        }
    }

    /**
     * Creates a format that prepends and appends text from the format's object value.
     */
    fun createFormat(pre: String?, post: String?): CPFormat<Any>? {
        return object : AbstractFormat<Any>() {
            /**
             * Unlike the other formats here, null input gives an empty string rather than null.
             */
            override fun formatHtml(value: Any?, htmlSupported: Boolean): String {
                return if (value != null) {
                    var string = value.toString()
                    if (pre != null) {
                        string = pre + string
                    }
                    if (post != null) {
                        string += post
                    }
                    string
                } else ""
            }

            override val nativeFormat: Any?
                get() = null

            override fun parse(text: String?): Any? {
                return null
            }
        }
    }

    /**
     * Creates an ordinal format, for example "12th", "1st", "31st", "122nd".
     */
    fun createOrdinalFormat(): CPFormat<Any> {
        return object : AbstractFormat<Any>() {
            override fun formatHtml(value: Any?, htmlSupported: Boolean): String? {
                return if (value != null && value is Number) {
                    val i = value.toInt()

                    // Indexed by the last digit of the absolute value. For example, 122 has last
                    // digit 2, which gives "122nd".
                    val suffixes = arrayOf("th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th")
                    (when (abs(i) % 100) {
                        11, 12, 13 -> i.toString() + "th"
                        else -> i.toString() + suffixes[abs(i) % 10]
                    })
                } else {
                    null
                }
            }

            override fun parse(text: String?): Any? {
                return null
            }

            override val nativeFormat: Any?
                get() = null
        }
    }

    /**
     * Creates a million thousand format, for example "12", "1.52k", "31m" "122.12bn".
     */
    fun createMilionFormat(decimalFormat: CPFormat<Any>): CPFormat<Any> {
        return object : AbstractFormat<Any>() {
            override fun formatHtml(value: Any?, htmlSupported: Boolean): String? {
                return if (value is Number) {
                    val number = value.toDouble()
                    val absNumber = abs(number)

                    // The size band is chosen from the absolute value, so negative numbers are
                    // scaled too. For example, -1500 becomes the formatted -1.5 followed by "k".
                    // The supplied format then decides the fraction digits.
                    return if (absNumber < THOUSANDS) {
                        decimalFormat.format(number)
                    } else if (absNumber < MILLION) {
                        decimalFormat.format(number / THOUSANDS) + "k"
                    } else if (absNumber < BILLION) {
                        decimalFormat.format(number / MILLION) + "m"
                    } else if (absNumber < TRILLION) {
                        decimalFormat.format(number / BILLION) + "bn"
                    } else {
                        decimalFormat.format(number / TRILLION) + "tn"
                    }

                } else {
                    // Non-numbers, including null, skip scaling and are formatted by the supplied
                    // format as they are.
                    decimalFormat.formatHtml(value, htmlSupported)
                }
            }

            override fun parse(text: String?): Any? {
                return null
            }

            override val nativeFormat: Any?
                get() = null
        }
    }

    /**
     * Upper bounds of each size band used by `createMilionFormat`. They are compared with the
     * number after it is converted to a double.
     */
    companion object {
        const val THOUSANDS = 1_000L
        const val MILLION = 1_000_000L
        const val BILLION = 1_000_000_000L
        const val TRILLION = 1_000_000_000_000L
    }

    /**
     * Formats numbers through a `DecimalFormat` built from `pattern`. `format` calls `formatHtml`
     * with HTML turned off. Non-numbers use their `toString()`, and null gives an empty string.
     */
    private class SwingNumberFormat(
            override val pattern: String
    ) : CPFormat<Any> {
        /**
         * Built once and reused for every call. `nativeFormat` returns this same instance.
         */
        val numberFormat = DecimalFormat(pattern)

        override fun format(value: Any?): String {
            return formatHtml(value, false)
        }

        override fun formatHtml(value: Any?, htmlSupported: Boolean): String {
            return if (value != null) {
                if (value !is Number) {
                    value.toString()
                } else {
                    numberFormat.format(value.toDouble())
                }
            } else ""
        }

        override fun parse(text: String?): Any {
            throw NotImplementedError()
        }

        override val nativeFormat: Any
            get() {
                return numberFormat
            }

        override fun getClassName(value: Any?): String? {
            return null
        }

        override fun getHorizontalAlignment(): CPFormat.HorizontalAlignment? = null
    }

    /**
     * Formats a number with a [DecimalFormat], adding optional text before and after it.
     */
    class SwingFormat(
            private val format: DecimalFormat,
            private val pre: String?,
            private val post: String?,
            private val rounding: Double,
            private val factor: Double
    ) : AbstractFormat<Any>() {

        /**
         * Non-numbers, including null, give null.
         */
        override fun formatHtml(value: Any?, htmlSupported: Boolean): String? {
            return if (value is Number) {
                var value = value.toDouble()

                // Rounds to the nearest multiple of `rounding` before scaling. For example, with
                // rounding 0.5 and factor 100, the value 1.26 gives round(2.52) = 3, then 1.5,
                // then 150. `kotlin.math.round` rounds halves to the even number, so 1.25 with
                // rounding 0.5 gives round(2.5) = 2, which is 1.0.
                if (rounding != 1.0) {
                    value = round(value / rounding) * rounding
                }

                if (factor != 1.0) {
                    value *= factor
                }

                // Formatting happens after scaling, so the fraction-digit limit applies to the
                // scaled value.
                var asString = format.format(value)

                if (pre != null) {
                    asString = pre + asString
                }

                if (post != null) {
                    asString += post
                }

                asString

            } else {
                null
            }
        }

        /**
         * Unlike the anonymous formats, which return null, this throws `NotImplementedError`.
         */
        override fun parse(text: String?): Any? {
            throw NotImplementedError()
        }

        override val nativeFormat: DecimalFormat
            get() = format
    }
}
