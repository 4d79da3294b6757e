package com.telvilio.whiteboard

import android.widget.FrameLayout
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.MaterialToolbar
import com.telvilio.whiteboard.TestSupport.click
import com.telvilio.whiteboard.TestSupport.top
import com.telvilio.whiteboard.addmemo.AddMemoFragment
import com.telvilio.whiteboard.common.Constants
import com.telvilio.whiteboard.common.SharedPrefsManager
import com.telvilio.whiteboard.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start screen, the startup setting and the ad frames. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startsOnTheMemoListOrANewNoteAsSet() {
        val list = TestSupport.launch().get()
        assertTrue(list.top() is HomeFragment)
        assertEquals("Memo", list.findViewById<MaterialToolbar>(R.id.toolbar).title)

        val note = TestSupport.launch { it.fragmentStartup = Constants.ADD_FRAGMENT }.get()
        assertTrue(note.top() is AddMemoFragment)
        TestSupport.back(note)
        TestSupport.back(note)
        assertTrue(note.top() is HomeFragment)
    }

    @Test
    fun adFramesHoldTheBannerAndTheFirstBackGoesToTheInterstitial() {
        val activity = TestSupport.launch().get()
        assertTrue(activity.findViewById<FrameLayout>(R.id.ad_frame).getChildAt(0) is AdView)
        activity.top()!!.click(R.id.btn_add)
        val screen = activity.top() as AddMemoFragment
        assertTrue(screen.requireView().findViewById<FrameLayout>(R.id.ad_frame).getChildAt(0) is AdView)

        TestSupport.back(activity)
        assertTrue(activity.top() is AddMemoFragment)
        assertEquals(1, SharedPrefsManager.getInstance().intersAdsCount)
        TestSupport.back(activity)
        assertTrue(activity.top() is HomeFragment)
    }
}
