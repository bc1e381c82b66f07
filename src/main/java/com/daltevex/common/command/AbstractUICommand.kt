package com.daltevex.common.command

import com.daltevex.common.properties.MutableProperty
import com.daltevex.common.properties.Property
import com.daltevex.common.properties.SimpleProperty

/**
 * Stateful UI command that uses unbound properties to store the state.
 *
 * @param titleProperty Title that ideally includes a "&" mnemonic control character
 * @param enabledProperty True if the command can be executed
 * @param keystrokeProperty Keystroke
 * @param mnemonicProperty Mnemonic
 * @param iconProperty Icon
 *
 */
abstract class AbstractUICommand(private val titleProperty: MutableProperty<String>?,
                                 private val enabledProperty: MutableProperty<Boolean>? = SimpleProperty(true),
                                 private val keystrokeProperty: Property<String>? = null,
                                 private val mnemonicProperty: Property<String>? = null,
                                 private val iconProperty: Property<Any>? = null
) : UICommand {

    /**
     * Secondary constructor with only title property.
     *
     * @param title Title of this command. Shall contain mnemonic, e.g. "Test &Me"
     */
    public constructor(title: String?): this(SimpleProperty<String>(title ?: ""))

    /**
     * Each accessor returns the constructor value as given; the title and enabled properties are
     * mutable so a bound menu item can change them.
     */
    public override fun titleProperty(): MutableProperty<String>? = titleProperty

    public override fun enabledProperty(): MutableProperty<Boolean>? = enabledProperty

    public override fun keystrokeProperty(): Property<String>? = keystrokeProperty

    public override fun mnemonicProperty(): Property<String>? = mnemonicProperty

    public override fun iconProperty(): Property<Any>? = iconProperty


    /**
     * Delegates to UICommand.execute(), which calls execute(null), so subclasses implement only
     * the variant taking a source.
     */
    public override fun execute() = super.execute()

    /**
     * Returns the title of the command.
     */
    public override fun toString(): String = titleProperty!!.value
}
