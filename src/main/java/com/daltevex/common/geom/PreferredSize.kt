package com.daltevex.common.geom

/**
 * Minimum, preferred and maximum sizes.
 */
interface PreferredSize {
    /**
     * Returns the minimum size.
     *
     * @return the minimum size or `null`
     */
    val minimumSize: Dimension?

    /**
     * Returns the preferred size.
     *
     * @return the preferred size
     */
    val preferredSize: Dimension

    /**
     * Returns the preferred height.
     *
     * @return the preferred height
     */
    val preferredHeight: Double

    /**
     * Returns the maximum size.
     *
     * @return the maximum size or `null`
     */
    val maximumSize: Dimension?
}
