/*
 * Adds ActivePower, a final Power subtype that declares no units of its own.
 */
package com.daltevex.common.units

class ActivePower(name: String, symbol: String, ratio: Double) : Power(name, symbol, ratio)
