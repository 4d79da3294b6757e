/*
 * Enumerates three draw kinds: pen strokes, erasing, and background color.
 */
package com.telvilio.whiteboard.common

enum class DrawType {
  PEN,
  ERASE,
  BG_COLOR
}
