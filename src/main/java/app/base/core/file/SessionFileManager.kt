package app.base.core.file

import java.io.File

/** File checks for downloads the app keeps (the update package). */
object SessionFileManager {
    fun fileExists(file: File): Boolean = file.exists()

    fun deleteFile(file: File): Boolean = !file.exists() || file.delete()
}
