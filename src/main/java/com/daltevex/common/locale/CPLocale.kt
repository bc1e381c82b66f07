package com.daltevex.common.locale

import java.util.Locale

/**
 * Holds a java.util.Locale as given, with no conversion or copying.
 */
class CPLocale(val locale: Locale)
