/*
 * Pairs an integer img value with a DrawingTool and an optional Paint.Style, which stays null when
 * the two-argument constructor is used.
 */
package com.telvilio.whiteboard.model

import android.graphics.Paint
import com.telvilio.whiteboard.common.DrawingTool

class Shape {
    var img: Int
    var drawingTool: DrawingTool
    var painStype: Paint.Style? = null

    constructor(img: Int, drawingTool: DrawingTool) {
        this.img = img
        this.drawingTool = drawingTool
    }
    constructor(img: Int, drawingTool: DrawingTool, painStype: Paint.Style?) {
        this.img = img
        this.drawingTool = drawingTool
        this.painStype = painStype
    }
}
