package com.telvilio.whiteboard

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.telvilio.whiteboard.TestSupport.click
import com.telvilio.whiteboard.TestSupport.drag
import com.telvilio.whiteboard.TestSupport.top
import com.telvilio.whiteboard.addmemo.AddMemoFragment
import com.telvilio.whiteboard.common.Constants
import com.telvilio.whiteboard.common.SharedPrefsManager
import com.telvilio.whiteboard.common.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import android.view.WindowManagerGlobal
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/** Drawing on the drawing screen through its own panels and lists. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawingTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var screen: AddMemoFragment
    private lateinit var canvas: View

    @Before
    fun openDrawingScreen() {
        controller = TestSupport.launch()
        controller.get().top()!!.click(R.id.btn_add)
        screen = controller.get().top() as AddMemoFragment
        canvas = screen.requireView().findViewById(R.id.draw_view123)
    }

    private fun pick(list: Int, position: Int) {
        val rcv = screen.requireView().findViewById<RecyclerView>(list)
        rcv.scrollToPosition(position)
        TestSupport.idle()
        click(rcv.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    private fun pixel(x: Int, y: Int): Int = screen.getDrawBitmap().getPixel(x, y)

    private fun line(y: Float) = drag(canvas, 20f, y, 150f, y, 280f, y)

    @Test
    fun penDrawsInTheChosenColourAndWidth() {
        screen.click(R.id.layout_pencil)
        pick(R.id.rcv_colors, Utils.listColor().indexOf(Color.RED))
        val width = Utils.listWidthPencil()[4]
        pick(R.id.rcv_pencil_width, 4)
        assertEquals(Color.RED, SharedPrefsManager.getInstance().currentColor)
        assertEquals(width, SharedPrefsManager.getInstance().currentWidth)
        line(100f)
        assertEquals(Color.RED, pixel(150, 100))
        assertEquals(Color.RED, pixel(150, 100 + width / 2 - 2))
        assertEquals(Color.WHITE, pixel(150, 100 + width / 2 + 2))
        screen.click(R.id.layout_pencil)
        pick(R.id.rcv_shape, 2)
        pick(R.id.rcv_shape, 0) // the pen entry
        line(200f)
        assertEquals(Color.RED, pixel(150, 200 + width / 2 - 2))
    }

    @Test
    fun filledAndOutlinedShapesDifferAtTheirCentre() {
        screen.click(R.id.layout_pencil)
        pick(R.id.rcv_shape, 2) // rectangle, filled
        drag(canvas, 20f, 20f, 60f, 60f, 100f, 100f)
        screen.click(R.id.layout_pencil)
        pick(R.id.rcv_shape, 3) // rectangle, outlined
        drag(canvas, 150f, 20f, 190f, 60f, 230f, 100f)
        assertEquals(Color.BLACK, pixel(60, 60))
        assertEquals(Color.WHITE, pixel(190, 60))
        assertEquals(Color.BLACK, pixel(150, 60))
    }

    @Test
    fun eraserShowsTheBackgroundAgainAtItsOwnWidth() {
        screen.click(R.id.layout_bg_color)
        pick(R.id.rcv_colors, Utils.listColorBg().indexOf(Color.LTGRAY))
        assertEquals(Color.LTGRAY, pixel(5, 5))
        screen.click(R.id.layout_pencil)
        pick(R.id.rcv_pencil_width, 6)
        line(100f)
        screen.click(R.id.layout_erase)
        screen.click(R.id.layout_erase)
        pick(R.id.rcv_erase_width, 5)
        assertEquals(Utils.listWidthPencil()[5], SharedPrefsManager.getInstance().currentWidthErase)
        drag(canvas, 150f, 40f, 150f, 160f)
        assertEquals(Color.LTGRAY, pixel(150, 100))
        assertEquals(Color.BLACK, pixel(60, 100))
        // Leaving the open eraser panel for the background colours closes it; strokes open no panel.
        screen.click(R.id.layout_erase)
        screen.click(R.id.layout_bg_color)
        line(200f)
        line(250f)
        assertEquals(View.GONE, screen.requireView().findViewById<View>(R.id.rcv_pencil_width).visibility)
    }

    @Test
    fun undoRedoAndClear() {
        line(100f)
        line(200f)
        screen.click(R.id.img_undo)
        assertEquals(Color.BLACK, pixel(150, 100))
        assertEquals(Color.WHITE, pixel(150, 200))
        screen.click(R.id.img_redo)
        assertEquals(Color.BLACK, pixel(150, 200))
        screen.click(R.id.img_clear)
        assertEquals(Color.WHITE, pixel(150, 100))
        assertEquals(Color.WHITE, pixel(150, 200))
    }

    @Test
    fun colourPickerSetsThePenAndTheBackgroundColour() {
        screen.click(R.id.layout_pencil)
        val black = SharedPrefsManager.getInstance().currentColor
        pickFromPopup(ok = false)
        assertEquals(black, SharedPrefsManager.getInstance().currentColor)
        val picked = pickFromPopup(ok = true)
        assertNotEquals(black, picked)
        assertEquals(picked, SharedPrefsManager.getInstance().currentColor)
        val entry = screen.requireView().findViewById<RecyclerView>(R.id.rcv_colors)
            .findViewHolderForAdapterPosition(Utils.listColor().indexOf(Constants.SELECT_COLOR))!!.itemView
        assertEquals(Color.parseColor("#12000000"), (entry.background as ColorDrawable).color)
        line(100f)
        assertEquals(picked, pixel(150, 100))

        screen.click(R.id.layout_bg_color)
        val background = pickFromPopup(ok = true)
        assertEquals(background, pixel(5, 5))
        assertEquals(picked, SharedPrefsManager.getInstance().currentColor)

        screen.click(R.id.layout_pencil)
        val translucent = pickFromPopup(ok = true, y = 0.7f, alpha = 0.5f)
        assertEquals(128.0, Color.alpha(translucent).toDouble(), 8.0)
        assertEquals(translucent, SharedPrefsManager.getInstance().currentColor)
        line(200f)
        val through = ColorUtils.compositeColors(translucent, background)
        val shown = pixel(150, 200)
        assertNotEquals(translucent or Color.BLACK, shown)
        for (shift in listOf(0, 8, 16))
            assertEquals((through shr shift and 255).toDouble(), (shown shr shift and 255).toDouble(), 2.0)
    }

    /**
     * Opens the picker from the select-colour entry, touches the wheel at the given height, moves
     * the alpha slider to the given fraction if any, and closes the popup.
     */
    private fun pickFromPopup(ok: Boolean, y: Float = 0.4f, alpha: Float? = null): Int {
        pick(R.id.rcv_colors, Utils.listColor().indexOf(Constants.SELECT_COLOR))
        val popup = WindowManagerGlobal.getInstance().windowViews.last()
        val wheel = popup.findViewById<View>(R.id.colorPickerView)
        drag(wheel, wheel.width * 0.8f, wheel.height * y, wheel.width * 0.8f, wheel.height * y)
        val slider = popup.findViewById<View>(R.id.alphaSlideBar)
        if (alpha != null) drag(slider, slider.width * alpha, slider.height / 2f, slider.width * alpha, slider.height / 2f)
        val hex = popup.findViewById<EditText>(R.id.colorHex).text.toString()
        click(popup.findViewById(if (ok) R.id.ok else R.id.cancel))
        return Color.parseColor(hex)
    }

    @Test
    fun turningTheDeviceKeepsTheDrawing() {
        line(100f)
        val before = screen.getDrawBitmap()
        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange(Configuration(controller.get().resources.configuration))
        TestSupport.idle()
        val after: Bitmap = screen.getDrawBitmap()
        assertNotEquals(before.width, after.width)
        assertEquals(Color.BLACK, after.getPixel(after.width / 2, 100 * after.height / before.height))
    }
}
