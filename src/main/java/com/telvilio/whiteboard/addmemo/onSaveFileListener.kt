/*
 * Single-method callback that receives a name string through onSaveFile.
 */
package com.telvilio.whiteboard.addmemo

interface onSaveFileListener {
  fun onSaveFile(name: String)
}
