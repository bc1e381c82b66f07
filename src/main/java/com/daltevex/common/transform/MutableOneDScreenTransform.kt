package com.daltevex.common.transform

import com.daltevex.common.interval.BoundedInterval

/**

 * Interface for linear screen transforms that perform transformation from screen to world and vice versa.
 *
 * A screen transform maps a *world coordinate system* onto a *screen coordinate system* (and the inverse operation).
 * The *world coordinate system* is usually a more abstract representation (e.g., the values of a axis).
 * In contrast, the *screen coordinate system* corresponds to pixels.
 *
 * @see OneDScreenTransform
 */
interface MutableOneDScreenTransform : OneDScreenTransform {

    /**
     * Total margin in device units, split evenly between both ends.
     */
    var screenMargins: Int

    override var screenSize: Int

    /**
     *
     * Mapping of [MutableOneDScreenTransform.worldMin]-[MutableOneDScreenTransform.worldMax] to 0-[screenSize].

     * @param world A world interval.
     */
    fun setWorldInterval(world: BoundedInterval)

}
