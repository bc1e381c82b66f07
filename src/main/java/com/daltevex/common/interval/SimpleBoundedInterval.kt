package com.daltevex.common.interval

import com.daltevex.common.math.clamp
import com.daltevex.common.properties.MutableProperty

/**
 * A closed interval kept within a minimum and maximum, with its extent kept between a minimum and
 * a maximum extent. Start and end are held in the properties of a [PropertyClosedInterval], whose
 * interval events are passed on.
 */
class SimpleBoundedInterval(
    start: Double,
    extent: Double,
    private var min: Double,
    private var max: Double,
    private var minExtent: Double = 0.0,
    private var maxExtent: Double = max - min
) : AbstractBoundedInterval(), MutableBoundedInterval {

    /**
     * Holds the raw start and extent; the init block clamps them through setValue.
     */
    private val interval = PropertyClosedInterval(start, extent)

    init {
        interval.addIntervalListener(object : IntervalListener {
            override fun intervalChanged(event: IntervalEvent) {
                notifyIntervalChanged(event)
            }
        })
        // With start 20 and extent 30 in 0..100, and extents 10..80, the values stay as given.
        setValue(start, extent)
    }

    override fun getStartProperty(): MutableProperty<Double> = interval.getStartProperty()

    override fun getEndProperty(): MutableProperty<Double> = interval.getEndProperty()

    override fun getStart() = interval.getStart()

    override fun getEnd() = interval.getEnd()

    override fun getExtent() = interval.getExtent()

    override fun contains(value: Double) = interval.contains(value)

    override fun containsStartEnd(start: Double, end: Double) = interval.containsStartEnd(start, end)

    override fun containsInterval(interval: Interval?) = this.interval.containsInterval(interval)

    override fun overlaps(start: Double, end: Double) = interval.overlaps(start, end)

    override fun overlapsInterval(interval: Interval?) = this.interval.overlapsInterval(interval)

    override fun isDegenerate() = interval.isDegenerate()

    override fun isInverted() = interval.isInverted()

    /**
     * The end stays where it is, unless the extent has to be clamped.
     */
    override fun setStart(start: Double) = setValue(start, getEnd() - start)

    /**
     * The start stays and the extent becomes end minus start. The start moves only if the clamped
     * extent would push the end past the maximum.
     */
    override fun setEnd(end: Double) = setValue(getStart(), end - getStart())

    override fun setExtent(extent: Double) = setValue(getStart(), extent)

    /**
     * The extent is clamped first, also to the distance from minimum to maximum, then the start,
     * so that the end stays at or below the maximum.
     */
    override fun setValue(value: Double, extent: Double) {
        // In 0..100 with extents 10..80, an extent of 95 becomes 80 and an extent of 5 becomes 10.
        val clampedExtent = clamp(extent, minExtent, minOf(maxExtent, max - min))
        // Start 90 with extent 50 would end at 140, so the start is clamped to 0..50, giving
        // 50..100.
        interval.setValue(clamp(value, min, max - clampedExtent), clampedExtent)
    }

    override fun getMinimum() = min

    override fun getMaximum() = max

    override fun getMinimumExtent() = minExtent

    override fun getMaximumExtent() = maxExtent

    override val isInvertedScale: Boolean
        get() = min > max

    /**
     * Every single setter goes through setMinMaxExtent, so each change sends one bounded event and
     * re-clamps the interval.
     */
    override fun setMinimum(minimum: Double) = setMinMaxExtent(minimum, max, minExtent, maxExtent)

    override fun setMaximum(maximum: Double) = setMinMaxExtent(min, maximum, minExtent, maxExtent)

    override fun setMinMax(min: Double, max: Double) = setMinMaxExtent(min, max, minExtent, maxExtent)

    override fun setMinimumExtent(minimumExtent: Double) = setMinMaxExtent(min, max, minimumExtent, maxExtent)

    override fun setMaximumExtent(maximumExtent: Double) = setMinMaxExtent(min, max, minExtent, maximumExtent)

    /**
     * Tells the bounded-interval listeners, then moves the interval back within the new bounds.
     */
    override fun setMinMaxExtent(min: Double, max: Double, minExtent: Double, maxExtent: Double) {
        // The event is built before the fields are overwritten; building it afterwards would lose
        // the old bounds.
        val event = BoundedIntervalEvent(this.min, this.max, this.minExtent, this.maxExtent)
        this.min = min
        this.max = max
        this.minExtent = minExtent
        this.maxExtent = maxExtent
        event.setNewValues(min, max, minExtent, maxExtent)
        // Listeners see the new bounds while the start and extent may still lie outside them; the
        // clamp follows.
        notifyBoundedIntervalChanged(event)
        // With 0..100 narrowed to 0..50 after a reset, the extent clamps to 50 and the start to 0,
        // giving 0..50.
        setValue(getStart(), getExtent())
    }

    /**
     * The extent is still clamped. With bounds 0..100 and maxExtent 80 this gives 0..80; it only
     * covers the full range once maxExtent reaches max - min.
     */
    override fun reset() = setValue(min, maxExtent)

    override fun toString(): String {
        return "SimpleBoundedInterval{start=${getStart()}, end=${getEnd()}, minimum=$min, maximum=$max, " +
                "minimumExtent=$minExtent, maximumExtent=$maxExtent}"
    }
}
