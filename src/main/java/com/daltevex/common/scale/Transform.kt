/*
 * Describes a scale transform as a forward function with optional inverse and derivative
 * functions; minor breaks and format default to null, and the domain defaults to the whole real
 * line as an open interval.
 */
package com.daltevex.common.scale

import com.daltevex.common.format.CPFormat
import com.daltevex.common.interval.Interval
import com.daltevex.common.interval.OpenInterval

interface Transform {
  val shortName: String
  val transform: (Double) -> Double
  val inverse: ((Double) -> Double)?
  val dtransform: ((Double) -> Double)?
  val dinverse: ((Double) -> Double)?
  val minorBreaks: Any?
    get() = null
  val format: CPFormat<Double>?
    get() = null
  val domain: Interval?
      get() = OpenInterval(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY)
}
