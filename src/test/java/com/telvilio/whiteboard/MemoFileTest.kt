/*
 * Drives the drawing screen under Robolectric and checks what saving, sharing, exporting and
 * reopening leave behind: the memo list in SharedPrefsManager, JPEG files in the app's files
 * folder, toasts and started intents. Before each test, openDrawingScreen launches MainActivity
 * with fresh preferences and taps the add button, and the AddMemoFragment this opens is kept in
 * screen. Strokes come from drawLine, a horizontal touch drag across the canvas. The overflow menu
 * and the name dialog are driven through the menu and nameDialog helpers. Results that arrive
 * after the click are polled with TestSupport.waitFor, which idles the main looper until the
 * condition holds or ten seconds pass.
 */
package com.telvilio.whiteboard

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.telvilio.whiteboard.TestSupport.click
import com.telvilio.whiteboard.TestSupport.dialog
import com.telvilio.whiteboard.TestSupport.drag
import com.telvilio.whiteboard.TestSupport.top
import com.telvilio.whiteboard.addmemo.AddMemoFragment
import com.telvilio.whiteboard.common.Constants
import com.telvilio.whiteboard.common.SharedPrefsManager
import com.telvilio.whiteboard.common.Utils
import com.telvilio.whiteboard.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Saving, sharing, exporting and reopening a memo from the drawing screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MemoFileTest {
    private lateinit var activity: MainActivity
    private lateinit var screen: AddMemoFragment
    /**
     * A getter, not a stored value: TestSupport.launch clears the SharedPrefsManager singleton, so
     * each read fetches the instance in use now.
     */
    private val prefs get() = SharedPrefsManager.getInstance()

    @Before
    fun openDrawingScreen() {
        activity = TestSupport.launch { it.intersAdsCount = 1 }.get()
        openNew()
    }

    private fun openNew() {
        // top() is the fragment in R.id.container; the cast fails the test if the add button
        // opened anything but the drawing screen.
        activity.top()!!.click(R.id.btn_add)
        screen = activity.top() as AddMemoFragment
    }

    /**
     * Drags from x 20 to x 280 at one height, so drawLine(100f) passes through (150, 100), the
     * pixel later checked for a dark stroke.
     */
    private fun drawLine(y: Float) = drag(screen.requireView().findViewById(R.id.draw_view123), 20f, y, 280f, y)

    /**
     * The click helpers idle the looper, so the DialogFragment tagged dialog_menu exists by the
     * time it is looked up.
     */
    private fun menu(item: Int) {
        screen.click(R.id.img_more)
        screen.dialog("dialog_menu").click(item)
    }

    /**
     * Returns the dialog so callers can read the error it shows when the name is refused.
     */
    private fun nameDialog(name: String): AlertDialog {
        val dialog = screen.dialog("save_file") as AlertDialog
        dialog.findViewById<android.widget.EditText>(R.id.edt_name)!!.setText(name)
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        return dialog
    }

    /**
     * Memo files are kept under their fileName directly in the app's files folder.
     */
    private fun file(name: String) = File(activity.filesDir, name)

    @Test
    fun saveFromTheMenuAsksForANameOnceAndUpdatesAfterwards() {
        drawLine(100f)
        menu(R.id.layout_save)
        // Before any input the field is prefilled with a date in Constants.DATE_PATTER, and
        // stringToDate must parse it back to a non-null date.
        val prefill = (screen.dialog("save_file") as AlertDialog).findViewById<android.widget.EditText>(R.id.edt_name)!!
        assertNotNull(Utils.stringToDate(prefill.text.toString(), Constants.DATE_PATTER))
        // Both an empty and an all-spaces name are refused with pls_enter_name on the
        // TextInputLayout, and the same dialog stays open for the next try.
        for (empty in listOf("", "   ")) {
            val dialog = nameDialog(empty)
            assertEquals(activity.getString(R.string.pls_enter_name), dialog.findViewById<TextInputLayout>(R.id.text_input_layout)!!.error)
        }
        nameDialog("Plan")
        // The memo list is written after the click returns, so it is polled.
        TestSupport.waitFor("the save") { prefs.listMemo.isNotEmpty() }
        val memo = prefs.listMemo.single()
        assertEquals("Plan", memo.memoName)
        assertEquals(memo.id, prefs.lastFileId)
        assertNotNull(memo.createDate)
        // The bytes 0xFF 0xD8 open every JPEG file, so the memo is stored as JPEG.
        val bytes = file(memo.fileName).readBytes()
        assertEquals(0xFF.toByte(), bytes[0])
        assertEquals(0xD8.toByte(), bytes[1])
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.top() is AddMemoFragment)

        // Backdating updateDate and writing it back lets the next save show up as a changed date
        // string.
        memo.updateDate = "01, Jan 2000 00:00:00"
        prefs.setListMemo(listOf(memo))
        drawLine(200f)
        menu(R.id.layout_save)
        // A memo that is already saved gets no name dialog the second time; the save overwrites
        // the same fileName instead of adding a memo.
        assertNull(screen.childFragmentManager.findFragmentByTag("save_file"))
        TestSupport.waitFor("the second save") { prefs.listMemo.single().updateDate != memo.updateDate }
        assertEquals(memo.fileName, prefs.listMemo.single().fileName)
    }

    @Test
    fun backSavesOrAsksOrJustLeaves() {
        drawLine(100f)
        // With auto-save on, as it starts, back saves the drawing under a date-shaped name and
        // returns to the list, which then shows one row.
        TestSupport.back(activity)
        TestSupport.waitFor("the list") { activity.top() is HomeFragment }
        val memo = prefs.listMemo.single()
        assertNotNull(Utils.stringToDate(memo.memoName, Constants.DATE_PATTER))
        assertTrue(file(memo.fileName).exists())
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.rcv_memos).adapter!!.itemCount)

        // With auto-save off, back over a drawing asks first: the negative button keeps the
        // drawing screen, and the positive one leaves without saving, as the counts at the end
        // confirm.
        prefs.isAutoSave = false
        openNew()
        drawLine(100f)
        TestSupport.back(activity)
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE))
        assertTrue(activity.top() is AddMemoFragment)
        TestSupport.back(activity)
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        assertTrue(activity.top() is HomeFragment)

        openNew()
        // An untouched canvas is left at once, with no question and no save.
        TestSupport.back(activity)
        assertTrue(activity.top() is HomeFragment)
        openNew()
        drawLine(100f)
        // layout_close_not_save also leaves without saving, so only the first memo and its one
        // file remain.
        menu(R.id.layout_close_not_save)
        assertTrue(activity.top() is HomeFragment)
        assertEquals(1, prefs.listMemo.size)
        assertEquals(1, activity.filesDir.list()!!.size)
    }

    @Test
    fun shareSavesThenOffersTheFile() {
        drawLine(100f)
        // Share saves first and then starts a chooser, so the wait is for the next started
        // activity.
        menu(R.id.layout_share)
        TestSupport.waitFor("the share") { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/jpeg", send.type)
        // The SEND intent must carry the read-URI grant, since the file is offered as a content
        // URI rather than a path.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        val memo = prefs.listMemo.single()
        assertTrue(uri.toString().endsWith(memo.fileName))
        // The bytes read back through the ContentResolver must equal the saved file.
        assertTrue(activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            .contentEquals(file(memo.fileName).readBytes()))
    }

    @Test
    fun outputImageNeedsTheStoragePermission() {
        drawLine(100f)
        // The export target is the public Pictures folder under the app name; it must stay empty
        // after a refusal.
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), activity.getString(R.string.app_name))
        menu(R.id.layout_output_image)
        // The test answers the one WRITE_EXTERNAL_STORAGE request itself with a denial, as a user
        // tapping deny, and expects a toast and no file.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions.single())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        TestSupport.idle()
        assertEquals("Need permission to save file", ShadowToast.getTextOfLatestToast())
        assertTrue(folder.list().isNullOrEmpty())

        // With the permission granted beforehand, a second export writes one file named memo_
        // followed by digits and .jpeg and toasts Complete with that name.
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        menu(R.id.layout_output_image)
        TestSupport.waitFor("the export") { !folder.list().isNullOrEmpty() }
        val name = folder.list()!!.single()
        assertTrue(name.matches(Regex("memo_\\d+\\.jpeg")))
        TestSupport.waitFor("the message") { ShadowToast.getTextOfLatestToast() == "Complete $name" }
        // (150, 100) lies on the drawn line, so a red channel below 40 of 255 shows the dark
        // stroke reached the exported image.
        assertTrue(Color.red(BitmapFactory.decodeFile(File(folder, name).path).getPixel(150, 100)) < 40)
    }

    @Test
    fun reopenedMemoShowsItsImageAndSavesInPlace() {
        drawLine(100f)
        TestSupport.back(activity)
        TestSupport.waitFor("the list") { activity.top() is HomeFragment }
        val memo = prefs.listMemo.single()
        memo.updateDate = "01, Jan 2000 00:00:00"
        prefs.setListMemo(listOf(memo))
        val list = activity.findViewById<RecyclerView>(R.id.rcv_memos)
        // Tapping the row reopens the memo in a new AddMemoFragment, whose canvas must already
        // hold the earlier line at y 100.
        click(list.findViewHolderForAdapterPosition(0)!!.itemView)
        screen = activity.top() as AddMemoFragment
        assertTrue(Color.red(screen.getDrawBitmap().getPixel(150, 100)) < 40)
        drawLine(200f)
        menu(R.id.layout_save)
        // A reopened memo saves in place, with no name dialog and the same fileName.
        assertNull(screen.childFragmentManager.findFragmentByTag("save_file"))
        TestSupport.waitFor("the save") { prefs.listMemo.single().updateDate != memo.updateDate }
        assertEquals(memo.fileName, prefs.listMemo.single().fileName)
        val saved = BitmapFactory.decodeFile(file(memo.fileName).path)
        // The saved file holds both the old line at y 100 and the new one at y 200.
        assertTrue(Color.red(saved.getPixel(150, 100)) < 40)
        assertTrue(Color.red(saved.getPixel(150, 200)) < 40)
    }
}
