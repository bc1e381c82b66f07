/*
 * Makes the inherited isEnabled publicly settable; get and set delegate to super.
 */
package com.daltevex.common.selection

abstract class AbstractMutableSelection<E> : AbstractSelection<E>(), MutableSelection<E> {

    override var isEnabled: Boolean
        get() = super.isEnabled
        public set(enabled) {
            super.isEnabled = enabled
        }
}
