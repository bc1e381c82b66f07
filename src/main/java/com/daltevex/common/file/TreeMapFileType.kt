/*
 * Singleton FileType for the mtm extension, built on AbstractFileType's stored values.
 */
package com.daltevex.common.file

object TreeMapFileType : AbstractFileType("Daltevex TreeMap", arrayOf("mtm"))
