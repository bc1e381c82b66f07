/*
 * Called with a ScreenTransformEvent when a transform reports a change.
 */
package com.daltevex.common.transform

interface ScreenTransformListener {
    fun transformChanged(event: ScreenTransformEvent)
}
