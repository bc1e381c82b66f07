/*
 * Holds a java.util.TimeZone in a single read-only property.
 */
package com.daltevex.common.date

import java.util.TimeZone

class CPTimeZone(val timeZone: TimeZone)
