/*
 * Maps a one-dimensional world interval linearly onto the pixel span x1..x2, and back, with half
 * of screenMargins reserved at each end. The world bounds are read from the BoundedInterval on
 * every call, so results follow the interval as it moves. An interval listener, and changes to
 * size, margins or the interval itself, send ScreenTransformEvent notifications. World inversion
 * also mirrors the visible window within the interval's minimum and maximum, while device
 * inversion flips only the screen direction.
 */
package com.daltevex.common.transform

import com.daltevex.common.interval.BoundedInterval
import com.daltevex.common.interval.Interval
import com.daltevex.common.interval.IntervalEvent
import com.daltevex.common.interval.IntervalListener

/**
 * Both `world` and `screen` coordinates increase from the left or the bottom.
 */
class ComplexOneDScreenTransform : AbstractMutableOneDScreenTransform {

    /**
     * Unit is based on device, e.g., pixels in computer display.
     */
    override var screenMargins: Int = 0
        set(screenMargins) {
            // Only a real change stores the value and notifies, so setting the same margin twice
            // sends no event.
            if (this.screenMargins != screenMargins) {
                field = screenMargins
                notifyTransformChanged(ScreenTransformEvent())
            }
        }

    private var _screenSize = 0
    override var screenSize: Int
        get() = _screenSize
        set(value) {
            if (this._screenSize != value) {
                this._screenSize = value

                notifyTransformChanged(ScreenTransformEvent())
            }
        }

    override var isWorldCoordinatesInverted = false
        private set
    private var invertDeviceCoordinates = false
    private var world: BoundedInterval
    private val x1: Int
    private val x2: Int

    /**
     * World is given in units of the data.
     */
    constructor(world: BoundedInterval, x1: Int, x2: Int) {
        this.x1 = x1
        this.x2 = x2
        this.world = world
        // This goes through the screenSize setter, so it can send a change event while the object
        // is still being constructed.
        this.screenSize = x2 - x1
        this.world.addWeakIntervalListener(intervalListener)
    }

    /**
     * Mapping from [worldMin]..[worldMax] to 0..[screenSize]
     *
     * @param invertDeviceCoordinates If true, left/lower will be the smallest value.
     * @param invertWorldCoordinates  If true, left/lower will be the largest value.
     */
    constructor(world: BoundedInterval, screenSize: Int, invertDeviceCoordinates: Boolean, invertWorldCoordinates: Boolean) : this(world, screenSize) {
        this.invertDeviceCoordinates = invertDeviceCoordinates
        this.isWorldCoordinatesInverted = invertWorldCoordinates
    }

    /**
     * Mapping from [worldMin]..[worldMax] to 0..[screenSize]
     */
    constructor(world: BoundedInterval, screenSize: Int) : this(world, 0, screenSize)

    /**
     * Mapping from [worldMin]..[worldMax] to [x1]..[x2]
     */
    constructor(world: BoundedInterval, x1: Int, x2: Int, invertDeviceCoordinates: Boolean, invertWorldCoordinates: Boolean) : this(world, x1, x2) {
        this.invertDeviceCoordinates = invertDeviceCoordinates
        this.isWorldCoordinatesInverted = invertWorldCoordinates
    }

    override fun screenToWorld(screen: Int): Double {
        // Example: x1 = 100, screenSize = 200 and margins = 20 leave a 180-pixel span starting at
        // 110. Screen 200 gives (200 - 100 - 10) / 180 = 0.5, and with start 0 and extent 50 the
        // result is 25.
        var normalized = (screen - x1 - screenMargins / 2.0) / (screenSize - screenMargins)

        // TODO Might need to be wrapped with interval changed listener to ensure updates
        if (invertDeviceCoordinates) {
            // Each flag flips the fraction, so with both set the two flips cancel out.
            normalized = 1 - normalized
        }

        if (isWorldCoordinatesInverted) {
            normalized = 1 - normalized
        }

        return normalized * getWorldRange() + getWorldMin()
    }

    override fun worldToScreen(world: Double): Int {
        // toInt truncates toward zero, so a precise position of 19.9 becomes pixel 19.
        return worldToScreenPrecise(world).toInt()
    }

    //TODO move the substraction of the x1 to the constructor
    override fun worldToScreenPrecise(world: Double): Double {
        // With exactly one inversion, the distance is measured back from worldMax. Example: window
        // 0..10 on a 100-pixel screen with no margins maps world 2 to 20, or to (10 - 2) * 100 /
        // 10 = 80 when one flag is set.
        return if (isWorldCoordinatesInverted xor invertDeviceCoordinates) (getWorldMax() - world) * (screenSize - screenMargins) / getWorldRange() + screenMargins / 2.0 + x1
        else (world - getWorldMin()) * (screenSize - screenMargins) / getWorldRange() + screenMargins / 2.0 + x1
    }

    override fun getWorldInterval(): Interval {
        return world
    }

    override fun getWorldMin(): Double {
        // The inverted minimum mirrors the window's end inside minimum..maximum. Example: minimum
        // 0, maximum 100, start 10 and extent 20 give 70, and getWorldMax then gives 90.
        return if (isWorldCoordinatesInverted)
            (world.getMinimum() + (world.getMaximum() - (world.getStart() + world.getExtent())))
        else
            world.getStart()
    }

    override fun getWorldMax(): Double {
        return if (isWorldCoordinatesInverted)
            (world.getMinimum() + (world.getMaximum() - world.getStart()))
        else
            world.getStart() + world.getExtent()
    }

    override fun getWorldRange(): Double {
        return world.getExtent()
    }

    override fun isAffine(): Boolean {
        return true
    }

    override fun setWorldInterval(world: BoundedInterval) {
        // The old interval is detached first so that it stops sending events to a transform that
        // no longer uses it.
        this.world.removeIntervalListener(intervalListener)
        this.world = world
        this.world.addIntervalListener(intervalListener)

        notifyTransformChanged(ScreenTransformEvent())
    }

    override fun toString(): String {
        return "ComplexOneDScreenTransform{" +
                "world=" + world +
                ", screenMargins=" + screenMargins +
                ", x1=" + x1 +
                ", x2=" + x2 +
                ", screenSize=" + screenSize +
                ", invertDeviceCoordinates=" + invertDeviceCoordinates +
                ", invertWorldCoordinates=" + isWorldCoordinatesInverted +
                '}'
    }

    private val intervalListener = object : IntervalListener {
        override fun intervalChanged(event: IntervalEvent) {
            notifyTransformChanged(ScreenTransformEvent())
        }
    }
}
