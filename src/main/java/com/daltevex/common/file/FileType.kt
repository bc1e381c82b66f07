/*
 * Describes a file type by a readable description and its file extensions.
 */
package com.daltevex.common.file

interface FileType {

    val description: String
    val extensions: Array<String>
}
