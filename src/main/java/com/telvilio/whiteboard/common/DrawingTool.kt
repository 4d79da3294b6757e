/*
 * Enumerates fifteen drawing tools, from freehand pen and lines to shapes and sticky notes.
 */
package com.telvilio.whiteboard.common

enum class DrawingTool {
  PEN,
  LINE,
  ARROW,
  RECTANGLE,
  CIRCLE,
  ELLIPSE,
  STAR,
  HEART,
  TRIANGLE,
  TRIANGLE_SQUARE,
  ARROW_RIGHT,
  ARROW_FULL,
  RHOM_BUS,
  STICKY_NOTE,
  PEN_CLEAR
}
