/*
 * Holds a closed interval of doubles whose bounds start as NaN, meaning unset, and are filled from
 * explicit bounds, other ranges or data arrays via widen. Derived ranges (scaled, split,
 * symmetric, widened) come back as new objects, though ensureWidth may return this one.
 */
package com.daltevex.common.math

class Range {
    var min: Double = Double.NaN
    var max: Double = Double.NaN

    override fun toString(): String {
        return "[$min, $max]"
    }

    constructor(min: Double, max: Double) {
        // If min exceeds max, both bounds stay NaN.
        if (min <= max) {
            this.min = min
            this.max = max
        }
    }

    constructor(roleModel: Range) {
        this.min = roleModel.min
        this.max = roleModel.max
    }

    /**
     * Spans the hull of all ranges: [1, 3] and [5, 7] give [1, 7], gap included.
     */
    constructor(ranges: kotlin.Array<Range?>) {
        if (ranges.isNotEmpty()) {
            min = ranges[0]!!.min
            max = ranges[0]!!.max

            for (i in 1 until ranges.size) {
                min = Math.min(min, ranges[i]!!.min)
                max = Math.max(max, ranges[i]!!.max)
            }
        }
    }

    /**
     * Bounds start unset, so the first element seeds both.
     */
    constructor(data: DoubleArray) {
        widen(data)
    }

    constructor(data: DoubleArray, valids: IntArray) {
        widen(data, valids)
    }

    constructor(data: kotlin.Array<DoubleArray?>) {
        for (ds in data) {
            widen(ds!!)
        }
    }

    /**
     * Width max - min; NaN when unset or when the difference is infinite.
     */
    val range: Double
        get() = if (isInfinite(max - min)) Double.NaN else max - min

    /**
     * A negative factor swaps the bounds: [1, 2] scaled by -2 gives [-4, -2].
     */
    fun scale(scale: Double) = if (scale < 0) Range(max * scale, min * scale) else Range(min * scale, max * scale)

    fun log() = Range(Math.log(min), Math.log(max))

    fun getSubRanges(count: Int): kotlin.Array<Range?> {
        val result = arrayOfNulls<Range>(count)
        val min = this.min
        val range = this.range
        for (i in result.indices) {
            // Pieces are equal and adjacent: [0, 10] with count 4 gives [0, 2.5], [2.5, 5], [5,
            // 7.5], [7.5, 10].
            result[i] = Range(min + range * i / result.size, min + range * (i + 1) / result.size)
        }
        return result
    }

    fun contains(value: Double): Boolean {
        return value >= min && value <= max
    }

    fun getClippedValue(value: Double): Double {
        return Math.min(max, Math.max(min, value))
    }

    fun makeSymmetrical(): Range {
        // Centers on zero using the larger magnitude: [-3, 5] gives [-5, 5].
        val extent = Math.max(-min, max)
        return Range(-extent, extent)
    }

    fun ensureWidth(width: Double): Range {
        // Splits the missing width evenly: [2, 4] with width 6 gives halfDiff 2 and [0, 6].
        val halfDiff = (width - range) / 2f
        return if (halfDiff <= 0) // the range is already wide enough
            this
        else
            Range(min - halfDiff, max + halfDiff)
    }

    fun widenAbsolute(extent: Double): Range {
        return Range(min - extent, max + extent)
    }

    fun widenRelative(ratio: Double): Range {
        // Each side grows by ratio times the width: [0, 10] with 0.1 gives [-1, 11].
        val extend = (max - min) * ratio
        return widenAbsolute(extend)
    }

    // An unset (NaN) bound takes the first value instead of staying NaN
    fun widen(data: DoubleArray) {
        for (i in data.indices) {
            min = if (isNaN(min)) data[i] else Math.min(data[i], min)
            max = if (isNaN(max)) data[i] else Math.max(data[i], max)
        }
    }

    /**
     * Only elements at the indices listed in valids count; other data entries are ignored.
     */
    fun widen(data: DoubleArray, valids: IntArray) {
        for (i in valids.indices) {
            min = if (isNaN(min)) data[valids[i]] else Math.min(data[valids[i]], min)
            max = if (isNaN(max)) data[valids[i]] else Math.max(data[valids[i]], max)
        }
    }

    fun toDoubleArray(): DoubleArray? {
        val ds = DoubleArray(2)
        ds[0] = min
        ds[1] = max
        return ds
    }
}
