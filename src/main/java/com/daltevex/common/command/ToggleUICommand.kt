/*
 * Extends UICommand with a Boolean toggle property that, unlike its others, is non-null.
 */
package com.daltevex.common.command

import com.daltevex.common.properties.MutableProperty

interface ToggleUICommand : UICommand {
    fun toggleProperty() : MutableProperty<Boolean>
}
