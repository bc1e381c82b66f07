/*
 * Exposes a width and a height, both as Double values.
 */
package com.daltevex.common.geom

interface Dimension2D {
    val width: Double
    val height: Double
}
