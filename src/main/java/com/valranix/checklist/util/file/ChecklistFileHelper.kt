package com.valranix.checklist.util.file

import java.io.File

/** Helper for the files checklist reports are written to. */
class ChecklistFileHelper {

    /** Returns the file at [path], creating its missing parent directories. */
    fun getFileWithDirectoryAssurance(path: String) = File(path).apply { parentFile?.mkdirs() }
}
