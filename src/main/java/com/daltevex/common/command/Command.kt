/*
 * An action with no arguments, run by calling execute.
 */
package com.daltevex.common.command

interface Command {
    fun execute()
}
