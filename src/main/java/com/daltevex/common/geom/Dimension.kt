package com.daltevex.common.geom

/**
 * Encapsulates the width and height of a component (in integer precision)
 * in a single object.
 */
class Dimension(val iwidth: Int = 0, val iheight: Int = 0) : Dimension2D {
    override val width: Double
        get() = iwidth.toDouble()

    override val height: Double
        get() = iheight.toDouble()

    override fun toString(): String {
        // Width and height print as doubles, e.g. Dimension(3, 4) gives "width=3.0, height=4.0".
        return "Dimension.Integer{width=$width, height=$height}"
    }
}
