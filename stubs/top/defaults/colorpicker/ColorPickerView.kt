// Replacement for the top.defaults colorpicker library's ColorPickerView, which no registry here
// serves: it hands the work on to com.github.skydoves:colorpickerview, whose ColorPickerView shows
// a hue and saturation wheel and reports the colour touched (setInitialColor, setColorListener,
// getColor are its members, called by com.telvilio.whiteboard.common.ColorPickerPopup).
package top.defaults.colorpicker

import android.content.Context
import android.util.AttributeSet

class ColorPickerView(context: Context, attrs: AttributeSet?) :
    com.skydoves.colorpickerview.ColorPickerView(context, attrs)
