/*
 * Approximates the inverse of the standard normal distribution function: for a probability p it
 * returns x with P(Z ≤ x) = p. The range (0, 1) is split at LOW and HIGH. The middle uses a
 * rational function of p − 0.5, and the tails use one of sqrt(−2 ln p), mirrored through 1 − p for
 * the upper tail. Inputs at or beyond 0 and 1 give infinities.
 */
package com.daltevex.common.scale

import kotlin.math.ln
import kotlin.math.sqrt

object Probit {
  /**
   * These are the tail breakpoints; HIGH equals 1 − LOW, so both tails are the same width.
   */
  private const val LOW = 0.02425
  private const val HIGH = 0.97575

  /* Coefficients in rational approximations. */
  private const val A0 = -3.969683028665376e+01
  private const val A1 = 2.209460984245205e+02
  private const val A2 = -2.759285104469687e+02
  private const val A3 = 1.383577518672690e+02
  private const val A4 = -3.066479806614716e+01
  private const val A5 = 2.506628277459239e+00
  private const val B0 = -5.447609879822406e+01
  private const val B1 = 1.615858368580409e+02
  private const val B2 = -1.556989798598866e+02
  private const val B3 = 6.680131188771972e+01
  private const val B4 = -1.328068155288572e+01
  private const val C0 = -7.784894002430293e-03
  private const val C1 = -3.223964580411365e-01
  private const val C2 = -2.400758277161838e+00
  private const val C3 = -2.549732539343734e+00
  private const val C4 = 4.374664141464968e+00
  private const val C5 = 2.938163982698783e+00
  private const val D0 = 7.784695709041462e-03
  private const val D1 = 3.224671290700398e-01
  private const val D2 = 2.445134137142996e+00
  private const val D3 = 3.754408661907416e+00

  fun probit(p: Double): Double {
    // Dividing by zero gives −Infinity when p ≤ 0, since the numerator is negative, and +Infinity
    // when p ≥ 1; for example p = 0 gives −0.5 / 0.0 = −Infinity.
    if(p <= 0){
      return (p - 0.5) / 0.0
    }
    if(p >= 1){
      return (p - 0.5) / 0.0
    }

    var x: Double
    var q: Double
    val r: Double

    // Rational approximation for lower region.
    if (p < LOW) {
      q = sqrt(-2 * ln(p))
      x = (((((C0 * q + C1) * q + C2) * q + C3) * q + C4) * q + C5) /
          ((((D0 * q + D1) * q + D2) * q + D3) * q + 1)

      // Rational approximation for central region.
    } else  /* 0.02425 <= p */ {
      // At p = 0.5, q and r are both 0, so the result is exactly 0.
      q = p - 0.5
      r = q * q
      x = (((((A0 * r + A1) * r + A2) * r + A3) * r + A4) * r + A5) * q /
          (((((B0 * r + B1) * r + B2) * r + B3) * r + B4) * r + 1)
    }

    // Rational approximation for upper region.
    if (HIGH < p) {
      // For p above HIGH, the central value computed just before is replaced here; using 1 − p and
      // negating makes the upper tail mirror the lower one.
      q = sqrt(-2 * ln(1 - p))
      x = -(((((C0 * q + C1) * q + C2) * q + C3) * q + C4) * q + C5) /
          ((((D0 * q + D1) * q + D2) * q + D3) * q + 1)
    }

    return x
  }

}
