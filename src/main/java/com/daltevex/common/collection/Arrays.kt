/*
 * Forwards array copying to System.arraycopy with the same arguments.
 */
package com.daltevex.common.collection

fun arraycopy(src: Any, srcPos: Int, dest: Any, destPos: Int, length: Int) =
    System.arraycopy(src, srcPos, dest, destPos, length)
