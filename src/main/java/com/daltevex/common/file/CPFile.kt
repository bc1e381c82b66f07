/*
 * Holds a java.io.File in a mutable property that can be replaced later.
 */
package com.daltevex.common.file

import java.io.File

class CPFile(var nativeFile: File)
