/*
 * Singleton FileType for JSON files, matching the single extension json.
 */
package com.daltevex.common.file

object JsonFileType : AbstractFileType("JSON (JavaScript Object Notation)", arrayOf("json"))
