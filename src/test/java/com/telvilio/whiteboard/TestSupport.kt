package com.telvilio.whiteboard

import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.telvilio.whiteboard.common.SharedPrefsManager
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Helpers for driving the app's screens under Robolectric, as a user would. */
object TestSupport {
    /**
     * SharedPrefsManager and FileProvider keep state per process, which outlives a test's files
     * folder; each test starts without it.
     */
    fun launch(setup: (SharedPrefsManager) -> Unit = {}): ActivityController<MainActivity> {
        // Clearing the static instance makes getInstance build a new one for this test.
        SharedPrefsManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // Runs before the activity is built, so MainActivity reads the values set here.
        setup(SharedPrefsManager.getInstance())
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return controller
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until the condition holds (work on other threads posts back to it). */
    fun waitFor(what: String, condition: () -> Boolean) {
        // Ten seconds before the test fails with the name of what it waited for.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // Gives other threads time to finish before the next idle.
            Thread.sleep(20)
        }
    }

    fun MainActivity.top(): Fragment? = supportFragmentManager.findFragmentById(R.id.container)

    fun click(view: View) {
        view.performClick()
        idle()
    }

    fun Fragment.click(id: Int) = click(requireView().findViewById(id))

    fun Fragment.dialog(tag: String): Dialog =
        (childFragmentManager.findFragmentByTag(tag) as DialogFragment).requireDialog()

    fun Dialog.click(id: Int) = click(findViewById<View>(id))

    fun back(activity: MainActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
    }

    /** A touch drag through the given points, as a finger draws it. */
    fun drag(view: View, vararg points: Float) {
        val time = SystemClock.uptimeMillis()
        // Points come as x, y pairs; four values give i 0 (down) and 2 (up) with no move between
        // them.
        val last = points.size - 2
        for (i in 0..last step 2) {
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                last -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            // Event time grows with i, so the events keep their order in time.
            val event = MotionEvent.obtain(time, time + i, action, points[i], points[i + 1], 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }
}
