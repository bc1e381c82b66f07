/*
 * Gathers stateless helpers for numeric arrays: filling, transposition, conversion between byte,
 * int, float and double grids, searching, trimming, filtering by NaN, concatenation, extraction by
 * index lists, copying, simple statistics and a merge sort. The index filters share one pattern: a
 * buffer sized for the worst case is filled with matching indices while a counter advances, then
 * trim cuts the buffer to the counter. The index arrays these filters return feed the extract
 * overloads, which read values at those positions. Most two-dimensional helpers take their column
 * count from the first row, so they expect a non-empty outer array and rows at least that long.
 */
package com.daltevex.common.math

import com.daltevex.common.collection.arraycopy
import java.util.Comparator

/**
 * Declared as a Kotlin object, so callers reach every method through the single instance as
 * Array.name. Inside it the standard array type is written kotlin.Array so that it cannot be
 * confused with this object's own name.
 */
object Array {

    /**
     * Builds a grid with data[0].size rows and data.size columns and copies each cell to its
     * mirrored position. A 2x3 input yields a 3x2 output in which result[2][1] equals data[1][2].
     * data must not be empty. A row shorter than the first leaves zeros in its output column, and
     * the input is not changed.
     */
    fun transpose(data: kotlin.Array<FloatArray>): kotlin.Array<FloatArray> {
        val result = kotlin.Array(data[0].size) { FloatArray(data.size) }
        for (row in data.indices) {
            for (col in 0 until data[row].size) {
                result[col][row] = data[row][col]
            }
        }
        return result
    }

    /**
     * Double counterpart of the float transpose, sized from the first row in the same way.
     */
    fun transpose(data: kotlin.Array<DoubleArray>): kotlin.Array<DoubleArray> {
        val result = kotlin.Array(data[0].size) { DoubleArray(data.size) }
        for (row in data.indices) {
            for (col in 0 until data[row].size) {
                result[col][row] = data[row][col]
            }
        }
        return result
    }

    /**
     * A length of zero gives an empty array, and a negative length makes the FloatArray
     * constructor throw.
     */
    fun createVector(length: Int, initial: Float): FloatArray {
        val result = FloatArray(length)
        for (index in 0 until length) {
            result[index] = initial
        }
        return result
    }

    /**
     * Each row comes from its own createVector call, so every row is a separate array and a write
     * to one row never shows in another.
     */
    fun createArray(rows: Int, cols: Int, initial: Float): kotlin.Array<FloatArray> {
        return kotlin.Array(rows) {
            createVector(cols, initial)
        }
    }

    /**
     * Int counterpart of the filling helper above.
     */
    fun createVector(length: Int, initial: Int): IntArray {
        val result = IntArray(length)
        for (index in 0 until length) {
            result[index] = initial
        }
        return result
    }

    /**
     * Returns the index of the specified element in the array.
     */
    @Deprecated("Method find is deprecated", level = DeprecationLevel.WARNING)
    fun find(array: IntArray, value: Int): Int {
        // Delegates to indexOf, so it also returns the last match.
        return indexOf(array, value)
    }

    /**
     * Returns the index of the specified element in the array.
     */
    fun indexOf(array: IntArray, value: Int): Int {
        // Scans from the end, so when the value occurs more than once the highest index wins: for
        // [4, 7, 4] and 4 the result is 2. It returns -1 when the value is absent or the array is
        // empty.
        for (i in array.indices.reversed()) {
            if (array[i] == value) return i
        }
        return -1
    }

    /**
     * Returns the index of the specified element in the array.
     */
    @JvmOverloads
    fun indexOf(array: FloatArray, value: Float, index: Int = 0): Int {
        // The parameter is shadowed by a var so that a negative start can be clamped to 0, while a
        // start at or past the end returns -1 at once. Unlike the other overloads this one scans
        // forward and returns the first match from index on. Because == on Float compares
        // numerically, a NaN value never matches.
        var index = index
        val len = array.size
        if (index < 0)
            index = 0
        else if (index >= len)
            return -1
        for (i in index until len)
            if (array[i] == value) return i
        return -1
    }

    /**
     * Returns the index of the specified element in the array.
     */
    fun indexOf(array: kotlin.Array<String>, value: String?): Int {
        // Compares with ==, which means String equality and accepts null on either side; returns
        // the last equal entry.
        for (i in array.indices.reversed()) {
            if (array[i] == value) return i
        }
        return -1
    }

    /**
     * Returns the index of the specified element in the array.
     */
    fun indexOf(array: kotlin.Array<Any?>, value: Any?): Int {
        // Compares with ===, so only the very same instance matches and an equal but distinct
        // object does not. Returns the last such position.
        for (i in array.indices.reversed()) {
            if (array[i] === value) return i
        }
        return -1
    }

    /**
     * For an ordered array, returns the index of the element in the sequence to the specified value.
     */
    fun indexOfOrdered(array: FloatArray, order: IntArray, value: Float): Int {
        // Binary search through a permutation: order[k] is the array index of the k-th value in
        // sorted order, and the result is a position k within order, not an array index. Example
        // with values 1, 3, 5 by order and a search value of 4: low 0, high 3; median 1 reads 3 <=
        // 4, so low becomes 1; median 2 reads 5 > 4, so high becomes 2; the result is 1. A value
        // below every entry, or an empty array, gives 0.
        var low = 0
        var high = array.size
        while (high - low > 1) {
            val median = (low + high) shr 1
            if (array[order[median]] > value) {
                high = median
            } else {
                low = median
            }
        }
        return low
    }

    /**
     * Fills result from the front while i walks original from the back, so result[k] equals
     * original[len-1-k]. An empty input gives an empty array.
     */
    fun reverse(original: FloatArray): FloatArray {
        val len = original.size
        val result = FloatArray(len)
        var rev = -1

        for (i in len - 1 downTo 0) {
            rev++
            result[rev] = original[i]
        }
        return result
    }

    /**
     * Same mirror mapping as the float version, written with a single index.
     */
    fun reverse(original: IntArray): IntArray {
        val result = IntArray(original.size)
        for (i in result.indices) {
            result[i] = original[original.size - 1 - i]
        }
        return result
    }

    /**
     * Widens each byte to its signed double value, so a byte of -1 stays -1.0. Row and column
     * counts come from data and data[0], so cells beyond the first row's length are ignored.
     */
    fun bytesToDoubles(data: kotlin.Array<ByteArray>): kotlin.Array<DoubleArray> {
        val rowCount = data.size
        val colCount = data[0].size
        val ddata = kotlin.Array(rowCount) { DoubleArray(colCount) }

        for (row in 0 until rowCount) {
            for (col in 0 until colCount) {
                ddata[row][col] = data[row][col].toDouble()
            }
        }
        return ddata
    }

    /**
     * Every float is exactly representable as a double, so no value changes. Sized by the first
     * row, as above.
     */
    fun floatsToDoubles(data: kotlin.Array<FloatArray>): kotlin.Array<DoubleArray> {
        val rowCount = data.size
        val colCount = data[0].size
        val ddata = kotlin.Array(rowCount) { DoubleArray(colCount) }

        for (row in 0 until rowCount) {
            for (col in 0 until colCount) {
                ddata[row][col] = data[row][col].toDouble()
            }
        }
        return ddata
    }

    /**
     * Narrowing goes through Int. toInt drops the fraction toward zero and toByte keeps the low
     * eight bits, so 300.7 becomes 300 and then 44, -1.5 becomes -1, and NaN becomes 0.
     */
    fun floatToBytes(data: kotlin.Array<FloatArray>): kotlin.Array<ByteArray> {
        val rowCount = data.size
        val colCount = data[0].size
        val bdata = kotlin.Array(rowCount) { ByteArray(colCount) }
        for (row in 0 until rowCount) {
            for (col in 0 until colCount) {
                bdata[row][col] = data[row][col].toInt().toByte()
            }
        }
        return bdata
    }

    /**
     * Signed bytes map to the same numbers, -128 through 127, as floats.
     */
    fun bytesToFloats(values: kotlin.Array<ByteArray>): kotlin.Array<FloatArray> {
        val rowCount = values.size
        val colCount = values[0].size
        val result = kotlin.Array(rowCount) { FloatArray(colCount) }
        for (row in 0 until rowCount) {
            for (col in 0 until colCount) {
                result[row][col] = values[row][col].toFloat()
            }
        }
        return result
    }

    fun intsToFloats(values: kotlin.Array<IntArray>): kotlin.Array<FloatArray> {
        // Collects the per-row conversions in a nullable array and casts it at the end. The loop
        // fills every slot, so no null remains.
        val result = kotlin.arrayOfNulls<FloatArray>(values.size)
        for (i in values.indices) {
            result[i] = intsToFloats(values[i])
        }

        return result as kotlin.Array<FloatArray>
    }

    /**
     * Each int becomes the nearest float. Magnitudes above 2^24 can round, for example 16777217
     * becomes 16777216.
     */
    fun intsToFloats(values: IntArray): FloatArray {
        val result = FloatArray(values.size)
        for (i in result.indices) {
            result[i] = values[i].toFloat()
        }

        return result
    }

    /**
     * When the size already equals len, the caller gets the same array back rather than a copy, so
     * later writes reach both. Otherwise a new array of length len is filled through arraycopy.
     */
    fun trim(vector: kotlin.Array<FloatArray?>, len: Int): kotlin.Array<FloatArray> {
        if (vector.size == len) {
            return vector as kotlin.Array<FloatArray>
        }

        val truncated = kotlin.arrayOfNulls<FloatArray>(len)
        arraycopy(vector, 0, truncated, 0, len)

        return truncated as kotlin.Array<FloatArray>
    }

    /**
     * Boolean-row counterpart, with the same rule of returning the input instance when no cut is
     * needed.
     */
    fun trim(vector: kotlin.Array<BooleanArray?>, len: Int): kotlin.Array<BooleanArray> {
        if (vector.size == len) {
            return vector as kotlin.Array<BooleanArray>
        }

        val truncated = kotlin.arrayOfNulls<BooleanArray>(len)
        arraycopy(vector, 0, truncated, 0, len)

        return truncated as kotlin.Array<BooleanArray>
    }

    /**
     * With onlyValids, the first length entries are kept only if they are finite, which drops NaN
     * and both infinities. The work takes two passes: one counts the finite entries to size the
     * result exactly, the next copies them in order. For [1, NaN, Inf, 2] with length 4 the result
     * is [1, 2]. This branch always builds a new array, while the plain trim it falls back to may
     * return vector itself.
     */
    fun trim(vector: FloatArray, length: Int, onlyValids: Boolean): FloatArray {
        if (onlyValids) {
            var validCounter = 0
            for (i in 0 until length) {
                if (!vector[i].isNaN() && !vector[i].isInfinite()) {
                    validCounter++
                }
            }

            var j = 0
            val result = FloatArray(validCounter)
            for (i in 0 until length) {
                if (!vector[i].isNaN() && !vector[i].isInfinite()) {
                    result[j++] = vector[i]
                }
            }

            return result
        } else {
            return trim(vector, length)
        }
    }

    /**
     * Pattern shared by the primitive trims below: an equal size returns the input instance, and
     * any other len makes a new array of that length and copies into it through arraycopy. len is
     * therefore expected to be at most vector.size.
     */
    fun trim(vector: FloatArray, len: Int): FloatArray {
        if (vector.size == len) {
            return vector
        }

        val truncated = FloatArray(len)
        arraycopy(vector, 0, truncated, 0, len)

        return truncated
    }

    fun trim(vector: DoubleArray, len: Int): DoubleArray {
        if (vector.size == len) {
            return vector
        }

        val truncated = DoubleArray(len)
        arraycopy(vector, 0, truncated, 0, len)

        return truncated
    }

    fun trim(vector: ByteArray, len: Int): ByteArray {
        if (vector.size == len) {
            return vector
        }

        val truncated = ByteArray(len)
        arraycopy(vector, 0, truncated, 0, len)

        return truncated
    }

    /**
     * This Int overload is the one every find helper uses to cut its index buffer down to the
     * counter.
     */
    fun trim(vector: IntArray, len: Int): IntArray {
        if (vector.size == len) {
            return vector
        }

        val truncated = IntArray(len)
        arraycopy(vector, 0, truncated, 0, len)

        return truncated
    }

    /**
     * String version; the nullable buffer is cast back to a non-null type once arraycopy has
     * filled it.
     */
    fun trim(strings: kotlin.Array<String>, len: Int): kotlin.Array<String> {
        if (strings.size == len) {
            return strings
        }

        val truncated = kotlin.arrayOfNulls<String>(len)
        arraycopy(strings, 0, truncated, 0, len)

        return truncated as kotlin.Array<String>
    }

    fun trim(vector: BooleanArray, len: Int): BooleanArray {
        if (vector.size == len) {
            return vector
        }

        val truncated = BooleanArray(len)
        arraycopy(vector, 0, truncated, 0, len)

        return truncated
    }

    /**
     * length is first clamped to what remains after start: size 10, start 7 and length 5 give 3,
     * so positions 7, 8 and 9 are scanned. The results are absolute indices into data, not offsets
     * from start. Only NaN is skipped; infinities count as valid.
     */
    fun findValids(data: FloatArray, start: Int, length: Int): IntArray {
        var length = length
        length = Math.min(length, data.size - start)

        val result = IntArray(length)
        var counter = 0
        for (i in start until start + length) {
            if (!data[i].isNaN()) {
                result[counter++] = i
            }
        }

        return trim(result, counter)
    }

    /**
     * Keeps a row index when that row has at least minValids non-NaN cells. Rows may differ in
     * length, because each is scanned over its own indices. A minValids of 0 or less keeps every
     * row, and the indices come back in ascending order.
     */
    fun findValids(data: kotlin.Array<FloatArray>, minValids: Int): IntArray {
        val valids = IntArray(data.size) // row indices
        var validCount = 0

        for (row in data.indices) {
            var valid = 0
            for (col in data[row].indices) {
                if (!data[row][col].isNaN()) {
                    valid++
                }
            }
            if (valid >= minValids) {
                valids[validCount++] = row
            }
        }
        return trim(valids, validCount)
    }

    /**
     * Column version: the column count is data[0].size, and each column is checked down every row,
     * so all rows need at least that many cells. For [[1, NaN], [2, NaN]] with minValids 1 the
     * result is [0].
     */
    fun findColumnValids(data: kotlin.Array<FloatArray>, minValids: Int): IntArray {
        val valids = IntArray(data[0].size) // column indices
        var validCount = 0
        for (col in data[0].indices) {
            var valid = 0
            for (row in data.indices) {
                if (!data[row][col].isNaN()) {
                    valid++
                }
            }
            if (valid >= minValids) {
                valids[validCount++] = col
            }
        }
        return trim(valids, validCount)
    }

    /**
     * Here minValids applies to the whole vector. If fewer than minValids entries are non-NaN, the
     * result is empty rather than a partial list.
     */
    fun findValids(data: FloatArray, minValids: Int): IntArray {
        val result = IntArray(data.size)
        var counter = 0
        for (i in data.indices) {
            if (!data[i].isNaN()) {
                result[counter++] = i
            }
        }
        if (counter < minValids)
            return IntArray(0)
        else
            return trim(result, counter)
    }

    /**
     * A position counts only when both xs and ys are non-NaN there. The scan follows xs, so ys
     * must be at least as long.
     */
    fun findValids(xs: FloatArray, ys: FloatArray): IntArray {
        val result = IntArray(xs.size)
        var counter = 0
        for (i in xs.indices) {
            if (!xs[i].isNaN() && !ys[i].isNaN()) {
                result[counter++] = i
            }
        }

        return trim(result, counter)
    }

    /**
     * Same pairing, but the result is empty when fewer than minValids pairs survive: 2 good pairs
     * with a minValids of 3 give [].
     */
    fun findValids(xs: FloatArray, ys: FloatArray, minValids: Int): IntArray {
        val result = IntArray(xs.size)
        var counter = 0
        for (i in xs.indices) {
            if (!xs[i].isNaN() && !ys[i].isNaN()) {
                result[counter++] = i
            }
        }

        if (counter < minValids) {
            return IntArray(0)
        }

        return trim(result, counter)
    }

    /**
     * Returns every non-NaN index in ascending order; infinities count as valid.
     */
    fun findValids(data: FloatArray): IntArray {
        val result = IntArray(data.size)
        var counter = 0
        for (i in data.indices) {
            if (!data[i].isNaN()) {
                result[counter++] = i
            }
        }

        return trim(result, counter)
    }

    /**
     * Complement of findValids(data): between them the two results cover every index exactly once.
     */
    fun findInvalids(data: FloatArray): IntArray {
        val result = IntArray(data.size)
        var counter = 0
        for (i in data.indices) {
            if (data[i].isNaN()) {
                result[counter++] = i
            }
        }

        return trim(result, counter)
    }

    /**
     * NaN is never counted, because any comparison with NaN is false.
     */
    fun findNegatives(data: FloatArray): IntArray {
        val result = IntArray(data.size)
        var counter = 0
        for (i in data.indices) {
            if (data[i] < 0) {
                result[counter++] = i
            }
        }

        return trim(result, counter)
    }

    /**
     * Only strictly greater values count, so zero and NaN are both excluded.
     */
    fun findPositives(data: FloatArray): IntArray {
        val result = IntArray(data.size)
        var counter = 0
        for (i in data.indices) {
            if (data[i] > 0) {
                result[counter++] = i
            }
        }

        return trim(result, counter)
    }

    /**
     * xs fills the front of the result and ys follows at offset xs.size.
     */
    fun concatenate(xs: FloatArray, ys: FloatArray): FloatArray {
        val result = FloatArray(xs.size + ys.size)
        arraycopy(xs, 0, result, 0, xs.size)
        arraycopy(ys, 0, result, xs.size, ys.size)
        return result
    }

    fun concatenate(xs: DoubleArray, ys: DoubleArray): DoubleArray {
        val result = DoubleArray(xs.size + ys.size)
        arraycopy(xs, 0, result, 0, xs.size)
        arraycopy(ys, 0, result, xs.size, ys.size)
        return result
    }

    /**
     * The first pass sums the lengths to size the result. len is then reused as the write offset
     * and grows by each part's size. For [[1, 2], [], [3]] the offsets are 0, 2 and 2, and the
     * result is [1, 2, 3].
     */
    fun concatenate(xs: kotlin.Array<IntArray>): IntArray {
        var len = 0
        for (x in xs) {
            len += x.size
        }

        val result = IntArray(len)
        len = 0

        for (i in xs.indices) {
            arraycopy(xs[i], 0, result, len, xs[i].size)
            len += xs[i].size
        }
        return result
    }

    /**
     * Float counterpart with the same two passes.
     */
    fun concatenate(xs: kotlin.Array<FloatArray>): FloatArray {
        var len = 0
        for (x in xs) {
            len += x.size
        }

        val result = FloatArray(len)
        len = 0

        for (i in xs.indices) {
            arraycopy(xs[i], 0, result, len, xs[i].size)
            len += xs[i].size
        }
        return result
    }

    fun concatenate(xs: IntArray, ys: IntArray): IntArray {
        val result = IntArray(xs.size + ys.size)
        arraycopy(xs, 0, result, 0, xs.size)
        arraycopy(ys, 0, result, xs.size, ys.size)
        return result
    }

    /**
     * Appends one element by building a new array one slot longer; xs itself is never resized.
     */
    fun concatenate(xs: IntArray, y: Int): IntArray {
        val result = IntArray(xs.size + 1)
        arraycopy(xs, 0, result, 0, xs.size)

        result[xs.size] = y
        return result
    }

    /**
     * Writes absolute values into a new array; NaN stays NaN and -0.0 becomes 0.0.
     */
    fun abs(data: FloatArray): FloatArray {
        val result = FloatArray(data.size)
        for (i in data.indices) {
            result[i] = Math.abs(data[i])
        }
        return result
    }

    /**
     * Sorts dest over [low, high), using src as scratch space. Both arrays must hold the same
     * elements in that range on entry, because the recursion swaps their roles at each level and
     * reads the sorted halves from src. Equal elements keep their relative order.
     */
    fun mergeSort(src: kotlin.Array<Any>, dest: kotlin.Array<Any>,
                  low: Int, high: Int, c: Comparator<Any>) {
        val length = high - low

        // Insertion sort on smallest arrays
        if (length < 7) {
            for (i in low until high) {
                // Each element sinks left by adjacent swaps until its left neighbour is not
                // greater. A range shorter than 7, for example 6 elements, never recurses.
                for (j in i downTo low + 1) {
                    if (c.compare(dest[j - 1], dest[j]) > 0) {
                        swap(dest, j, j - 1)
                    } else {
                        break
                    }
                }
            }
            return
        }

        // Recursively sort halves of dest into src
        val mid = (low + high) shr 1
        // The arguments are swapped: each half is sorted into src, with dest serving as that
        // call's scratch, which is why both arrays must start out equal.
        mergeSort(dest, src, low, mid, c)
        mergeSort(dest, src, mid, high, c)

        // If list is already sorted, just copy from src to dest.  This is an
        // optimization that results in faster sorts for nearly ordered lists.
        if (c.compare(src[mid - 1], src[mid]) <= 0) {
            arraycopy(src, low, dest, low, length)
            return
        }

        // Merge sorted halves (now in src) into dest
        var p = low
        var q = mid

        for (i in low until high) {
            // Takes from the left half when the right half is exhausted or when the left head is
            // not greater. The <= comparison is what keeps the sort stable. Halves [1, 3] and [2,
            // 3] merge to 1, 2, the left 3, then the right 3.
            if (q >= high || p < mid && c.compare(src[p], src[q]) <= 0) {
                dest[i] = src[p++]
            } else {
                dest[i] = src[q++]
            }
        }
    }

    /**
     * Exchanges two slots; only the insertion-sort branch calls it.
     */
    private fun swap(x: kotlin.Array<Any>, a: Int, b: Int) {
        val t = x[a]
        x[a] = x[b]
        x[b] = t
    }

    /**
     * Produces evenly spaced samples from from to to, with both ends included: 0, 1 and 5 give a
     * step of 0.25 and the values 0, 0.25, 0.5, 0.75, 1. A count below 1 yields an empty array,
     * and a count of exactly 1 yields the midpoint.
     */
    fun interpolate(from: Float, to: Float, sampleCount: Int): FloatArray {
        if (sampleCount < 1) {
            return FloatArray(0)
        }

        if (sampleCount == 1) {
            return floatArrayOf((from + to) / 2)
        }

        val result = FloatArray(sampleCount)
        result[0] = from
        val step = (to - from) / (sampleCount - 1)
        // Each sample adds step to the previous one, so rounding error builds up and the last
        // value may differ slightly from to.
        for (i in 1 until result.size) {
            result[i] = result[i - 1] + step
        }
        return result
    }

    /**
     * Because the running maximum starts at negative infinity, an empty array returns
     * NEGATIVE_INFINITY. NaN entries are passed over, since > with NaN is false. The scan
     * direction does not change the result.
     */
    fun getMax(data: FloatArray): Float {
        var max = Float.NEGATIVE_INFINITY
        for (i in data.indices.reversed()) {
            if (data[i] > max) {
                max = data[i]
            }
        }

        return max
    }

    /**
     * Double version, with the same results for empty input and NaN entries.
     */
    fun getMax(data: DoubleArray): Double {
        var max = Double.NEGATIVE_INFINITY
        for (i in data.indices.reversed()) {
            if (data[i] > max) {
                max = data[i]
            }
        }

        return max
    }

    /**
     * Empty input returns Int.MIN_VALUE, which cannot be told apart from an array that actually
     * holds that value.
     */
    fun getMax(data: IntArray): Int {
        var max = Int.MIN_VALUE
        for (i in data.indices.reversed()) {
            if (data[i] > max) {
                max = data[i]
            }
        }

        return max
    }

    /**
     * Returns [min, max, smallest strictly positive], filling all three in one pass. The third
     * slot becomes NaN when no entry is above 0. min starts at Float.MAX_VALUE, so an empty array
     * gives [MAX_VALUE, -Infinity, NaN], and NaN entries never update any slot. For [-2, 0, 3,
     * 0.5] the result is [-2, 3, 0.5].
     */
    fun getMinMaxAndSmallestPositive(data: FloatArray): FloatArray {
        var min = Float.MAX_VALUE
        var max = Float.NEGATIVE_INFINITY
        var minPos = Float.POSITIVE_INFINITY

        for (i in data.indices) {
            if (data[i] > max) {
                max = data[i]
            }

            if (data[i] < min) {
                min = data[i]
            }

            if (data[i] > 0 && data[i] < minPos) {
                minPos = data[i]
            }
        }

        if (minPos == Float.POSITIVE_INFINITY) {
            minPos = Float.NaN
        }

        return floatArrayOf(min, max, minPos)
    }

    /**
     * Same triple over a grid, but min starts at positive infinity, so an empty grid gives
     * [Infinity, -Infinity, NaN]. Every row is scanned over data[0].indices, so rows must be at
     * least as long as the first, and any extra cells are ignored.
     */
    fun getMinMaxAndSmallestPositive(data: kotlin.Array<FloatArray>): FloatArray {
        var min = Float.POSITIVE_INFINITY
        var max = Float.NEGATIVE_INFINITY
        var minPos = Float.POSITIVE_INFINITY

        for (i in data.indices) {
            for (j in data[0].indices) {
                if (data[i][j] < min) {
                    min = data[i][j]
                }
                if (data[i][j] > max) {
                    max = data[i][j]
                }

                if (data[i][j] > 0 && data[i][j] < minPos) {
                    minPos = data[i][j]
                }
            }
        }

        if (minPos == Float.POSITIVE_INFINITY) {
            minPos = Float.NaN
        }

        return floatArrayOf(min, max, minPos)
    }

    /**
     * Computes the geometric mean of the strictly positive cells: the logs are summed as floats,
     * averaged and exponentiated. For [[1, 100]] the logs are 0 and about 4.605, their mean is
     * about 2.303, and the result is about 10. Zero, negative and NaN cells are skipped, and with
     * none left the result is NaN. Columns follow data[0], as in the grid min-max.
     */
    fun getLogMean(data: kotlin.Array<FloatArray>): Float {
        var sum = 0f
        var counter = 0
        for (i in data.indices) {
            for (j in data[0].indices) {
                if (data[i][j] > 0) {
                    sum += Math.log(data[i][j].toDouble()).toFloat()
                    counter++
                }
            }
        }

        return when (counter) {
            0 -> Float.NaN
            else -> Math.exp((sum / counter).toDouble()).toFloat()
        }
    }
    /**
     * Reports the size of each row in order; rows may be ragged.
     */
    fun lengths(arrays: kotlin.Array<FloatArray>): IntArray {
        val result = IntArray(arrays.size)
        for (i in result.indices) {
            result[i] = arrays[i].size
        }
        return result
    }

    fun lengths(arrays: kotlin.Array<IntArray>): IntArray {
        val result = IntArray(arrays.size)
        for (i in result.indices) {
            result[i] = arrays[i].size
        }
        return result
    }

    /**
     * Gathers the values at the given positions in the order of indices, keeping repeats: values
     * [5, 6, 7] with indices [2, 0, 2] give [7, 5, 7]. An index outside values throws.
     */
    fun extract(values: FloatArray, indices: IntArray): FloatArray {
        val result = FloatArray(indices.size)
        for (i in result.indices) {
            result[i] = values[indices[i]]
        }
        return result
    }

    fun extract(values: IntArray, indices: IntArray): IntArray {
        val result = IntArray(indices.size)
        for (i in result.indices) {
            result[i] = values[indices[i]]
        }
        return result
    }

    fun extract(values: BooleanArray, indices: IntArray): BooleanArray {
        val result = BooleanArray(indices.size)
        for (i in result.indices) {
            result[i] = values[indices[i]]
        }
        return result
    }

    fun extract(values: kotlin.Array<out String>, indices: IntArray): kotlin.Array<String> {
        val result = kotlin.arrayOfNulls<String>(indices.size)
        for (i in result.indices) {
            result[i] = values[indices[i]]
        }
        return result as kotlin.Array<String>
    }

    fun extract(values: DoubleArray, indices: IntArray): DoubleArray {
        val result = DoubleArray(indices.size)
        for (i in result.indices) {
            result[i] = values[indices[i]]
        }
        return result
    }

    /**
     * Drops NaN only and keeps infinities, which sets it apart from trim with onlyValids. It
     * counts first so that the result has no spare slots.
     */
    fun extractValids(values: FloatArray): FloatArray {
        var validCounter = 0
        for (i in values.indices) {
            if (!values[i].isNaN()) {
                validCounter++
            }
        }
        var j = 0
        val result = FloatArray(validCounter)
        for (i in values.indices) {
            if (!values[i].isNaN()) {
                result[j++] = values[i]
            }
        }
        return result
    }

    /**
     * Row selection stores references, not row contents. The result's rows are the same arrays
     * found in values, so a write through either one shows in both.
     */
    fun extract(values: kotlin.Array<IntArray>, indices: IntArray): kotlin.Array<IntArray> {
        val result = arrayOfNulls<IntArray>(indices.size)
        for (i in result.indices) {
            result[i] = values[indices[i]]
        }
        return result as kotlin.Array<IntArray>
    }

    fun extract(values: kotlin.Array<FloatArray>, indices: IntArray): kotlin.Array<FloatArray> {
        val result = arrayOfNulls<FloatArray>(indices.size)
        for (i in result.indices) {
            result[i] = values[indices[i]]
        }
        return result as kotlin.Array<FloatArray>
    }

    fun extract(values: kotlin.Array<BooleanArray>, indices: IntArray): kotlin.Array<BooleanArray> {
        val result = kotlin.arrayOfNulls<BooleanArray>(indices.size)
        for (i in result.indices) {
            result[i] = values[indices[i]]
        }
        return result as kotlin.Array<BooleanArray>
    }

    /**
     * Picks one column from the chosen rows: rowIndices [2, 0] with columnIndex 1 give
     * [values[2][1], values[0][1]].
     */
    fun extract(values: kotlin.Array<IntArray>, rowIndices: IntArray, columnIndex: Int): IntArray {
        val result = IntArray(rowIndices.size)
        for (i in result.indices) {
            result[i] = values[rowIndices[i]][columnIndex]
        }
        return result
    }

    fun extract(values: kotlin.Array<FloatArray>, rowIndices: IntArray, columnIndex: Int): FloatArray {
        val result = FloatArray(rowIndices.size)
        for (i in result.indices) {
            result[i] = values[rowIndices[i]][columnIndex]
        }
        return result
    }

    /**
     * Applies the one-dimensional extract to every row, so each output row is a new array holding
     * only the selected columns, in the order given by indices.
     */
    fun extractColumns(values: kotlin.Array<FloatArray>, indices: IntArray): kotlin.Array<FloatArray> {
        val result = arrayOfNulls<FloatArray>(values.size)
        for (i in result.indices) {
            result[i] = extract(values[i], indices)
        }
        return result as kotlin.Array<FloatArray>
    }

    fun extractColumns(values: kotlin.Array<DoubleArray>, indices: IntArray): kotlin.Array<DoubleArray> {
        val result = arrayOfNulls<DoubleArray>(values.size)
        for (i in result.indices) {
            result[i] = extract(values[i], indices)
        }
        return result as kotlin.Array<DoubleArray>
    }

    fun extractColumns(values: kotlin.Array<BooleanArray>, indices: IntArray): kotlin.Array<BooleanArray> {
        val result = arrayOfNulls<BooleanArray>(values.size)
        for (i in result.indices) {
            result[i] = extract(values[i], indices)
        }
        return result as kotlin.Array<BooleanArray>
    }

    /**
     * Takes one cell from every row, so each row must be longer than column.
     */
    fun extractColumn(values: kotlin.Array<IntArray>, column: Int): IntArray {
        val result = IntArray(values.size)
        for (i in result.indices) {
            result[i] = values[i][column]
        }
        return result
    }

    fun extractColumn(values: kotlin.Array<FloatArray>, column: Int): FloatArray {
        val result = FloatArray(values.size)
        for (i in result.indices) {
            result[i] = values[i][column]
        }
        return result
    }

    /**
     * Reads source[i][index] for every row, which gives the same result as extractColumn.
     */
    fun crossSubArray(source: kotlin.Array<FloatArray>, index: Int): FloatArray {
        val result = FloatArray(source.size)
        for (i in result.indices) {
            result[i] = source[i][index]
        }
        return result
    }

    /**
     * Builds an inclusive range in either direction: 2 to 5 gives [2, 3, 4, 5], 5 to 2 gives [5,
     * 4, 3, 2], and 3 to 3 gives [3]. The size is the distance plus one. When to equals from, only
     * i = 0 is used, so the -1 step has no effect.
     */
    fun intList(from: Int, to: Int): IntArray {
        val result = IntArray(Math.abs(to - from) + 1)
        val increment = if (to <= from) -1 else 1
        for (i in result.indices) {
            result[i] = from + i * increment
        }
        return result
    }

    /**
     * Copies every element into a new array of the same size, so writes to the result do not reach
     * roleModel.
     */
    fun duplicate(roleModel: FloatArray): FloatArray {
        val result = FloatArray(roleModel.size)
        arraycopy(roleModel, 0, result, 0, result.size)
        return result
    }

    fun duplicate(roleModel: IntArray): IntArray {
        val result = IntArray(roleModel.size)
        arraycopy(roleModel, 0, result, 0, result.size)
        return result
    }

    /**
     * Copies one level deep: each row gets a new array of its own length, so ragged rows keep
     * their sizes and edits to the copy do not reach the source.
     */
    fun duplicate(roleModel: kotlin.Array<BooleanArray>): kotlin.Array<BooleanArray> {
        val result = arrayOfNulls<BooleanArray>(roleModel.size)
        for (i in result.indices) {
            result[i] = BooleanArray(roleModel[i].size)
            arraycopy(roleModel[i], 0, result[i]!!, 0, roleModel[i].size)
        }
        return result as kotlin.Array<BooleanArray>
    }

    /**
     * Float-grid counterpart, also copying row by row into fresh arrays.
     */
    fun duplicate(roleModel: kotlin.Array<FloatArray>): kotlin.Array<FloatArray> {
        val result = arrayOfNulls<FloatArray>(roleModel.size)
        for (i in result.indices) {
            result[i] = FloatArray(roleModel[i].size)
            arraycopy(roleModel[i], 0, result[i]!!, 0, roleModel[i].size)
        }
        return result as kotlin.Array<FloatArray>
    }
}
