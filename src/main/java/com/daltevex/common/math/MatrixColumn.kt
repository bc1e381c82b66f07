/*
 * Enumerates the four matrix columns, X, Y, Z and W.
 */
package com.daltevex.common.math

enum class MatrixColumn {
    X,
    Y,
    Z,
    W
}
