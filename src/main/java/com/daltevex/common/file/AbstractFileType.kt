/*
 * Open base class that stores a FileType's description and extension array from its constructor.
 */
package com.daltevex.common.file

open class AbstractFileType(override val description: String,
                       override val extensions: Array<String>) : FileType
