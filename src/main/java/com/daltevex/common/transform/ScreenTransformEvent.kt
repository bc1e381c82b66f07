/*
 * Carries no data; it only signals that a transform changed.
 */
package com.daltevex.common.transform

class ScreenTransformEvent
