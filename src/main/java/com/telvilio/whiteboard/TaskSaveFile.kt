package com.telvilio.whiteboard

import android.graphics.Bitmap
import com.telvilio.whiteboard.model.FileInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * Writes a FileInfo's bitmap as a JPEG to parent/name on the IO dispatcher; the listener is called
 * on the caller's thread before and after.
 */
class TaskSaveFile {
    suspend fun execute(fileInfo: FileInfo, listener: onSaveFile) {
        listener.onStartSave()
        withContext(Dispatchers.IO) {
            FileOutputStream(File(fileInfo.parent, fileInfo.name!!)).use {
                fileInfo.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
        }
        listener.onSaveFileSuccess()
    }
}
