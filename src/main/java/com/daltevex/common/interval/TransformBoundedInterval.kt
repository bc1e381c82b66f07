/*
 * Presents a wrapped mutable bounded interval in transformed coordinates. Getters pass the wrapped
 * start, end, minimum and maximum through the scale's forward function, while setters and
 * containment or overlap queries map their arguments back through the inverse before delegating.
 * Extents are never transformed directly but derived as differences of transformed points, with
 * limit extents measured from the wrapped minimum. Change events from the wrapped interval are
 * re-emitted: interval events with transformed values, bounded-interval events unchanged. Without
 * a scale property, values pass through as they are.
 */
package com.daltevex.common.interval

import com.daltevex.common.properties.MutableProperty
import com.daltevex.common.scale.Transform

/**
 * Transforms another BoundedInterval based on a transform property.
 *
 * For example, if the scale property is a log10 transform and the interval
 * has a start of 1, an end of 10 and a length of 9, then the transform interval reports
 * a start of 0, an end of 1, and extent of 1.
 *
 * Extent is always transformed from the lower bound of the interval.
 */
class TransformBoundedInterval(
    private val interval: MutableBoundedInterval, private val scale: MutableProperty<Transform>?
) : AbstractBoundedInterval(), MutableBoundedInterval {

    /**
     * Rebuilds the event in transformed space and recomputes each extent as transformed end minus
     * transformed start, because on a nonlinear scale a transformed raw extent differs from the
     * transformed span. With log10, an old range of 1..10 becomes 0..1 with extent 1.
     */
    private val intervalListener: IntervalListener = object : IntervalListener {
        override fun intervalChanged(event: IntervalEvent) {
            val oldStart = transform(event.oldStart)
            val oldEnd = transform(event.oldEnd)
            val e = IntervalEvent(oldStart, oldEnd, oldEnd - oldStart)
            val newStart = transform(event.newStart)
            val newEnd = transform(event.newEnd)
            e.setNewValues(newStart, newEnd, newEnd - newStart)
            this@TransformBoundedInterval.notifyIntervalChanged(e)
        }
    }

    /**
     * Bounded-interval events carry no values to convert, so they are forwarded as received.
     */
    private val boundedIntervalListener: BoundedIntervalListener = object : BoundedIntervalListener {
        override fun boundedIntervalChanged(event: BoundedIntervalEvent) {
            this@TransformBoundedInterval.notifyBoundedIntervalChanged(event)
        }
    }

    init {
        // Registered weakly, so this wrapper alone does not keep the wrapped interval's listener
        // list holding it.
        interval.addWeakIntervalListener(intervalListener)
        interval.addWeakBoundedIntervalListener(boundedIntervalListener)
    }

    /**
     * Falls back to identity when there is no scale property or the current transform has no
     * forward function. The scale value is read on every call, so changing the property changes
     * every reported value at once.
     */
    private fun transform(value: Double): Double {
        return scale?.value?.transform?.invoke(value) ?: value
    }

    /**
     * Maps values from transformed space back to the wrapped interval's space; identity when no
     * scale property was given.
     */
    private fun inverse(value: Double): Double {
        return if (scale != null) scale.value.inverse!!.invoke(value) else value
    }

    /**
     * Both endpoints are inverted separately and the wrapped extent is their difference. With
     * log10, value 0 and extent 2 give start 1 and extent 100 - 1 = 99.
     */
    override fun setValue(value: Double, extent: Double) {
        val start = inverse(value)
        interval.setValue(start, inverse(value + extent) - start)
    }

    override fun getStartProperty(): MutableProperty<Double> {
        throw UnsupportedOperationException()
    }

    override fun getEndProperty(): MutableProperty<Double> {
        throw UnsupportedOperationException()
    }

    override fun getStart(): Double = transform(interval.getStart())

    override fun setStart(start: Double) {
        interval.setStart(inverse(start))
    }

    override fun getEnd(): Double = transform(interval.getEnd())

    override fun setEnd(end: Double) {
        interval.setEnd(inverse(end))
    }

    /**
     * Derived from transformed endpoints, so with log10 over raw 1..10 it is 1, not log10(9).
     */
    override fun getExtent(): Double = getEnd() - getStart()

    /**
     * Keeps the wrapped start fixed: the new transformed end is the transformed start plus the
     * extent, inverted back, minus the raw start. With log10 and a raw start of 10, extent 1 gives
     * inverse(2) = 100, so a raw extent of 90.
     */
    override fun setExtent(extent: Double) {
        interval.setExtent(inverse(transform(interval.getStart()) + extent) - interval.getStart())
    }

    /**
     * The test runs in raw space, so it follows the wrapped interval's own bounds rules.
     */
    override operator fun contains(value: Double): Boolean {
        return interval.contains(inverse(value))
    }

    override fun containsStartEnd(start: Double, end: Double): Boolean {
        return interval.containsStartEnd(inverse(start), inverse(end))
    }

    override fun containsInterval(interval: Interval?): Boolean {
        throw UnsupportedOperationException()
    }

    override fun overlaps(start: Double, end: Double): Boolean {
        return interval.overlaps(inverse(start), inverse(end))
    }

    override fun overlapsInterval(interval: Interval?): Boolean {
        throw UnsupportedOperationException()
    }

    /**
     * Degenerate only when the transformed endpoints coincide exactly.
     */
    override fun isDegenerate(): Boolean = getExtent() == 0.0

    override fun isInverted(): Boolean {
        return getEnd() < getStart()
    }

    /**
     * Holds when the transform reverses the order of the wrapped bounds, or when those bounds are
     * already reversed.
     */
    override val isInvertedScale: Boolean
        get() = getMinimum() > getMaximum()

    override fun getMinimum(): Double = transform(interval.getMinimum())

    override fun setMinimum(minimum: Double) {
        throw UnsupportedOperationException()
    }

    override fun getMaximum(): Double = transform(interval.getMaximum())

    override fun setMaximum(maximum: Double) {
        throw UnsupportedOperationException()
    }

    override fun setMinMax(min: Double, max: Double) {
        throw UnsupportedOperationException()
    }

    override fun setMinMaxExtent(min: Double, max: Double, minExtent: Double, maxExtent: Double) {
        throw UnsupportedOperationException()
    }

    /**
     * Measured from the wrapped minimum: with log10, a minimum of 1 and a raw minimum extent of 9
     * give log10(10) - log10(1) = 1.
     */
    override fun getMinimumExtent(): Double =
        transform(interval.getMinimum() + interval.getMinimumExtent()) - transform(interval.getMinimum())

    override fun setMinimumExtent(minimumExtent: Double) {
        println("Operation TransformBoundedInterval:setMinimumExtent not supported")
    }

    /**
     * Uses the same measure from the wrapped minimum as the minimum extent.
     */
    override fun getMaximumExtent(): Double =
        transform(interval.getMinimum() + interval.getMaximumExtent()) - transform(interval.getMinimum())

    override fun setMaximumExtent(maximumExtent: Double) {
        throw UnsupportedOperationException()
    }

    /**
     * This wrapper holds no values of its own, so resetting acts only on the wrapped interval.
     */
    override fun reset() {
        interval.reset()
    }

    /**
     * Lists raw wrapped values beside their transformed counterparts so the two spaces can be
     * compared.
     */
    override fun toString(): String {
        return "TransformBoundedInterval{" +
                "start=" + interval.getStart() +
                ", getStart()=" + getStart() +
                ", end=" + interval.getEnd() +
                ", getEnd()=" + getEnd() +
                ", extent=" + interval.getExtent() +
                ", getExtent()=" + getExtent() +
                ", getMinimum()=" + getMinimum() +
                ", getMaxmimum()=" + getMaximum() +
                ", getMinimumExtent()=" + getMinimumExtent() +
                ", getMaximumExtent()=" + getMaximumExtent() +
                ", isDegenerate()=" + isDegenerate() +
                ", isInverted()=" + isInverted() +
                ", isInvertedScale()=" + isInvertedScale +
                '}'
    }
}
