package com.daltevex.common.file

import java.io.InputStream
import java.nio.charset.Charset
import kotlin.io.readText
import kotlin.io.use

/**
 * Reads the whole stream as text and closes it afterwards.
 */
fun InputStream.readTextAndClose(charset: Charset = Charsets.UTF_8): String {
    // The reader is closed even if reading throws, which also closes this stream.
    return this.bufferedReader(charset).use { it.readText() }
}
