package com.daltevex.common.command

import com.daltevex.common.properties.MutableProperty
import com.daltevex.common.properties.Property

/**
 * Platform Independent Menu Command
 * Can be bound to any suitable User Interface menu item or toolbar button.
 *
 * Features stored as bound properties of command:
 * - Can Execute
 * - Title (mnemonic)
 * - Accelerator key
 * - Icon
 *
 */

interface UICommand : Command {
    fun titleProperty() : Property<String>?
    fun enabledProperty() : MutableProperty<Boolean>?
    fun keystrokeProperty() : Property<String>?
    fun mnemonicProperty() : Property<String>?
    fun iconProperty() : Property<Any>?

    /**
     * Stateless command execution without a source.
     */
    public override fun execute() = execute(null)
    /**
     * Subclasses implement this; the parameterless execute() reaches it with a null source.
     */
    public fun execute(source: Any? = null)
}
