package com.telvilio.whiteboard.common

enum class DrawingMode {
  DRAW, // 自由に描く
  TEXT, // テキストをWhiteBoard上に表示させる
  ERASER, // 消しゴム
  BITMAP, // 画像をWhiteBoard上に表示させる
  CLEAR // 描いたものをすべて消す
}
