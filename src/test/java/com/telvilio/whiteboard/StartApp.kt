/*
 * Launches MainActivity once under Robolectric with native graphics, prints the first screen's
 * toolbar title and memo count, and saves a picture of the whole window as a PNG. It asserts
 * nothing.
 */
package com.telvilio.whiteboard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as its host does: MainActivity under Robolectric. Prints what the first screen
 * shows and writes it to target/screen.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling the main looper lets posted work finish before the views are read.
        shadowOf(Looper.getMainLooper()).idle()
        val toolbar = activity.findViewById<MaterialToolbar>(R.id.toolbar)
        val memos = activity.findViewById<RecyclerView>(R.id.rcv_memos)
        // The safe calls print null instead of failing when the first screen has no toolbar or
        // memo list.
        println("Screen: ${toolbar?.title}, memos listed: ${memos?.adapter?.itemCount}")
        val root = activity.window.decorView
        // Draws the decor view into a bitmap of its laid-out size and writes it as a lossless PNG,
        // relative to the working folder.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Wrote target/screen.png")
    }
}
