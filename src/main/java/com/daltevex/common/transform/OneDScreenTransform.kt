/*
 * Screen positions are Int and world values are Double, and worldToScreenPrecise returns the
 * screen position as a Double. The world interval, minimum, maximum and range describe the world
 * side, and listeners register here.
 */
package com.daltevex.common.transform

import com.daltevex.common.interval.Interval

/**
 * Maps world coordinates onto screen coordinates of one axis and back.
 */
interface OneDScreenTransform {

    val screenSize: Int

    val isWorldCoordinatesInverted: Boolean

    fun screenToWorld(screen: Int): Double

    fun worldToScreen(world: Double): Int

    fun worldToScreenPrecise(world: Double): Double

    fun getWorldInterval(): Interval

    fun getWorldMin(): Double

    fun getWorldMax(): Double

    fun getWorldRange(): Double

    fun isAffine(): Boolean

    fun addScreenTransformListener(listener: ScreenTransformListener)

    fun removeScreenTransformListener(listener: ScreenTransformListener)
}
