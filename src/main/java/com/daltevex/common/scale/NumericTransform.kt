/*
 * Defines named one-variable numeric transforms as enum constants implementing Transform, each
 * holding a short name, a forward function and, where given, its inverse, both derivatives and an
 * open-interval domain. The constants keep no state, and callers invoke the stored lambdas
 * directly. Optional arguments a constant leaves out stay null; PROBIT, for example, has no
 * inverse or derivatives.
 */
package com.daltevex.common.scale

import com.daltevex.common.interval.Interval
import com.daltevex.common.interval.OpenInterval
import kotlin.math.E
import kotlin.math.asin
import kotlin.math.asinh
import kotlin.math.atanh
import kotlin.math.cosh
import kotlin.math.exp
import kotlin.math.expm1
import kotlin.math.ln
import kotlin.math.ln1p
import kotlin.math.log10
import kotlin.math.log2
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sinh
import kotlin.math.sqrt
import kotlin.math.tanh

enum class NumericTransform(override val shortName: String, override val transform: (x: Double) -> Double,
                            override val inverse: ((y: Double) -> Double)? = null,
                            override val dtransform: ((x: Double) -> Double)? = null,
                            override val dinverse: ((y: Double) -> Double)? = null,
                            override val domain: Interval? = null) : Transform {
    /**
     * Arcsine square-root transform: 0.25 maps to 2*asin(0.5) = pi/3 ≈ 1.047, and sin(pi/6)^2
     * returns 0.25. The derivative 1/sqrt(x - x^2) is infinite at 0 and 1, which the open interval
     * excludes.
     */
    ASN(
            "asn", { x -> 2.0 * asin(sqrt(x)) }, { y -> sin(y / 2.0).pow(2.0) },
            { x -> 1.0 / sqrt(x - x.pow(2.0)) }, { y -> sin(y) / 2 }, OpenInterval(0.0, 1.0)),

    ATANH(
            "atanh", { x -> atanh(x) }, { y -> tanh(y) },
            { x -> 1.0 / (1.0 - x.pow(2.0)) }, { y -> 1.0 / cosh(y).pow(2.0) },
            domain = OpenInterval(-1.0, 2.0)),
    ASINH(
            "asinh", { x -> asinh(x) }, { y -> sinh(y) },
            { x -> 1.0 / sqrt(x.pow(2.0) + 1.0) }, { y -> cosh(y) },
            OpenInterval(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY)),
    /**
     * ln(E) is 1, so these derivatives reduce to e^x and 1/y. EXP2 and EXP10 use the same form
     * with ln(2.0) and ln(10.0).
     */
    EXP(
            "exp", { x -> exp(x) }, { y -> ln(y) }, { x -> E.pow(x) * ln(E) }, { y -> 1.0 / y / ln(E) },
            OpenInterval(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY)),
    EXP2("exp2", { x -> 2.0.pow(x) }, { y -> ln(y) / ln(2.0) },
         { x -> 2.0.pow(x) * ln(2.0) }, { y -> 1.0 / y / ln(2.0) },
         OpenInterval(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY)),
    EXP10("exp10", { x -> 10.0.pow(x) }, { y -> log10(y) },
          { x -> 10.0.pow(x) * (ln(10.0)) }, { y -> 1.0 / y / ln(10.0) },
          OpenInterval(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY)),
    /**
     * expm1 and ln1p keep precision near zero, where exp(x) - 1 would cancel.
     */
    EXP1P("expm1", { x -> expm1(x) }, { y -> ln1p(y) },
          { x -> exp(x) }, { y -> 1.0 / (1.0 + y) },
          OpenInterval(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY)),

    /**
     * Derivatives are left null here.
     */
    IDENTITY(
            "identity", { x -> x }, { y -> y }, domain = OpenInterval(Double.NEGATIVE_INFINITY,
                                                                      Double.POSITIVE_INFINITY)),
    LOG(
            "log", { x -> ln(x) }, { y -> exp(y) }, { x -> 1.0 / x / ln(E) },
            { y -> E.pow(y) * ln(E) }, OpenInterval(0.0, Double.POSITIVE_INFINITY)),

    LOG2(
            "log2", { x -> log2(x) }, { y -> 2.0.pow(y) },
            { x -> 1.0 / x / ln(2.0) }, { y -> 2.0.pow(y) * ln(2.0) },
            OpenInterval(0.0, Double.POSITIVE_INFINITY)),
    /**
     * At x = 100 the result is 2 and the derivative is 1/(100*ln 10) ≈ 0.00434.
     */
    LOG10(
            "log10", { x -> log10(x) }, { y -> 10.0.pow(y) },
            { x -> 1.0 / x / ln(10.0) }, { y -> 10.0.pow(y) * (ln(10.0)) },
            OpenInterval(0.0, Double.POSITIVE_INFINITY)),
    /**
     * The lower bound is -1 because ln1p(-1) is negative infinity.
     */
    LOG1P("log1p", { x -> ln1p(x) }, { y -> expm1(y) },
          { x -> 1.0 / (1.0 + x) }, { y -> exp(y) },
          OpenInterval(-1.0, Double.POSITIVE_INFINITY)),
    /**
     * ln(exp(1.0)) and 1.0.pow(2.0) are both 1, so this is asinh(x/2) with derivative 1/sqrt(4 +
     * x^2), defined for negative values and zero too.
     */
    PSEUDO_LOG(
            "pseudo_log",
            { x -> asinh(x / 2.0) / ln(exp(1.0)) },
            { y -> 2.0 * sinh(y * ln(exp(1.0))) },
            { x -> 1.0 / (sqrt(4.0 + x.pow(2.0) / 1.0.pow(2.0)) * 1.0 * ln(exp(1.0))) },
            { y -> 2.0 * cosh(y * ln(exp(1.0))) * ln(exp(1.0)) },
            domain = null
    ),
    /**
     * Only forward and inverse are set: 0.5 maps to ln(1) = 0, and 1/(1+exp(0)) gives back 0.5.
     */
    LOGIT(
            "logit", { x -> ln(x / (1.0 - x)) }, { y -> 1.0 / (1 + exp(-y)) }, domain = null
    ),
    /**
     * Only the forward function is supplied, by delegating to Probit.probit.
     */
    PROBIT(
            "probit", { x -> Probit.probit(x) }, domain = null
    ),

    /**
     * Self-inverse, so transform and inverse share one formula, as do both derivatives.
     */
    RECIPROCAL(
            "reciprocal", { x -> 1.0 / x }, { y -> 1.0 / y }, { x -> -1.0 / x.pow(2.0) },
            { y -> -1 / y.pow(2.0) }, domain = null),
    REVERSE("reverse", { x -> -x }, { y -> -y }, domain = null),

    /**
     * The derivative 0.5/sqrt(x) is infinite at 0, which the open lower bound leaves out.
     */
    SQRT(
            "sqrt", { x -> sqrt(x) }, { y -> y.pow(2.0) }, { x -> 0.5 / sqrt(x) },
            { y -> 2.0 * y }, OpenInterval(0.0, Double.POSITIVE_INFINITY));

}
