/*
 * Holds fixed number symbols; only the decimal separator can be changed.
 */
package com.daltevex.common.format

class DecimalFormatSymbols {
    var decimalSeparator = '.'
    val negativeSuffix = ""
    val positiveSuffix = ""
    val infinity = "Inf"
    val positivePrefix = ""
    val negativePrefix = "-"
    val NaN = "NaN"
}
