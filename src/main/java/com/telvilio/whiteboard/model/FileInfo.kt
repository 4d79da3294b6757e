/*
 * Groups a parent directory, an optional name and a bitmap in one mutable holder.
 */
package com.telvilio.whiteboard.model

import android.graphics.Bitmap
import java.io.File

class FileInfo(var parent: File, var name: String?, var bitmap: Bitmap)
