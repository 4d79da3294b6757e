package com.telvilio.whiteboard.common

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.skydoves.colorpickerview.listeners.ColorListener
import com.skydoves.colorpickerview.sliders.AlphaSlideBar
import com.telvilio.whiteboard.R
import com.telvilio.whiteboard.databinding.TopDefaultsViewColorPickerPopupBinding

/**
 * A popup with a colour wheel: it starts at the initial colour, shows the colour under the finger
 * in the indicator and as hex, and hands it to the observer on OK. With alpha an alpha slider sits
 * under the wheel; without it the colour is made opaque. There is no brightness slider.
 */
class ColorPickerPopup private constructor(private val builder: Builder) {

    interface ColorPickerObserver {
        fun onColorPicked(color: Int)
    }

    class Builder(val context: Context) {
        internal var initialColor = Color.BLACK
        internal var enableBrightness = true
        internal var enableAlpha = false
        internal var okTitle = "OK"
        internal var cancelTitle = "Cancel"
        internal var showIndicator = true
        internal var showValue = true

        fun initialColor(color: Int) = apply { initialColor = color }
        fun enableBrightness(enable: Boolean) = apply { enableBrightness = enable }
        fun enableAlpha(enable: Boolean) = apply { enableAlpha = enable }
        fun okTitle(title: String) = apply { okTitle = title }
        fun cancelTitle(title: String) = apply { cancelTitle = title }
        fun showIndicator(show: Boolean) = apply { showIndicator = show }
        fun showValue(show: Boolean) = apply { showValue = show }
        fun build() = ColorPickerPopup(this)
    }

    fun show(view: View?, observer: ColorPickerObserver) {
        val binding = TopDefaultsViewColorPickerPopupBinding.inflate(LayoutInflater.from(builder.context))
        val popup = PopupWindow(
            binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
        )
        var color = builder.initialColor
        val showColor = { picked: Int ->
            color = if (builder.enableAlpha) picked else picked or Color.BLACK
            binding.colorIndicator.setBackgroundColor(color)
            binding.colorHex.setText(String.format("#%08X", color))
        }
        showColor(color)
        binding.colorIndicator.visibility = if (builder.showIndicator) View.VISIBLE else View.GONE
        binding.colorHex.visibility = if (builder.showValue) View.VISIBLE else View.GONE
        binding.colorPickerView.setInitialColor(builder.initialColor)
        val alphaSlider = binding.root.findViewById<AlphaSlideBar>(R.id.alphaSlideBar)
        if (builder.enableAlpha) binding.colorPickerView.attachAlphaSlider(alphaSlider)
        else alphaSlider.visibility = View.GONE
        binding.colorPickerView.setColorListener(ColorListener { picked, fromUser ->
            if (fromUser) showColor(picked)
        })
        binding.ok.text = builder.okTitle
        binding.cancel.text = builder.cancelTitle
        binding.ok.setOnClickListener {
            popup.dismiss()
            observer.onColorPicked(color)
        }
        binding.cancel.setOnClickListener { popup.dismiss() }
        popup.showAtLocation(view, Gravity.CENTER, 0, 0)
    }
}
