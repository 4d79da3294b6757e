package com.telvilio.whiteboard

/**
 * Progress of a TaskSaveFile: called before the file is written and after it is written.
 */
interface onSaveFile {
    fun onStartSave()
    fun onSaveFileSuccess()
}
