/*
 * Checks the home screen's memo list and the screens it opens, under Robolectric with native
 * graphics. launchWithMemos seeds three Memo records and a solid-coloured JPEG for each before
 * MainActivity starts, so every test begins from the same known list. Getters then read the
 * current HomeFragment, RecyclerView, ListMemoAdapter and toolbar afresh, because a relaunch
 * replaces them. Toolbar actions go through menu, which waits past the debounce, and list dialogs
 * go through choose, which clicks a row of the latest AlertDialog. Rows, dialogs and the preview
 * are driven by the TestSupport click, back and dialog helpers, which idle the main looper after
 * each step.
 */
package com.telvilio.whiteboard

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doOnTextChanged
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputLayout
import com.telvilio.whiteboard.TestSupport.click
import com.telvilio.whiteboard.TestSupport.dialog
import com.telvilio.whiteboard.TestSupport.top
import com.telvilio.whiteboard.addmemo.AddMemoFragment
import com.telvilio.whiteboard.common.SharedPrefsManager
import com.telvilio.whiteboard.config.ConfigFragment
import com.telvilio.whiteboard.home.HomeFragment
import com.telvilio.whiteboard.home.ListMemoAdapter
import com.telvilio.whiteboard.model.Memo
import com.telvilio.whiteboard.preview.PreviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The memo list, selection, the memo menu, the preview and the settings. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MemoListTest {
    private lateinit var activity: MainActivity
    private val prefs get() = SharedPrefsManager.getInstance()
    /**
     * These are getters, not fields: a test may call launchWithMemos twice, and each call yields a
     * new activity whose views they must follow.
     */
    private val home get() = activity.top() as HomeFragment
    private val list get() = activity.findViewById<RecyclerView>(R.id.rcv_memos)
    private val adapter get() = list.adapter as ListMemoAdapter
    private val toolbar get() = activity.findViewById<MaterialToolbar>(R.id.toolbar)

    /** Three memos with their JPEG files: created b, c, a in that order, updated a, b, c. */
    private fun launchWithMemos(setup: (SharedPrefsManager) -> Unit = {}) {
        // The setup lambda runs after TestSupport.launch has cleared SharedPrefsManager and before
        // MainActivity is built, so the activity reads these memos on start.
        activity = TestSupport.launch { prefs ->
            val memos = listOf(
                Memo(1, "memo_1.jpeg", "b", "01, Jan 2024 10:00:00", "01, Mar 2024 10:00:00"),
                Memo(2, "memo_2.jpeg", "c", "02, Jan 2024 10:00:00", "02, Mar 2024 10:00:00"),
                Memo(3, "memo_3.jpeg", "a", "03, Jan 2024 10:00:00", "28, Feb 2024 10:00:00"),
            )
            // Colour by index: memo_1 is red, memo_2 green and memo_3 blue, each 60 by 80 and
            // written as a JPEG at quality 90 where the app reads its files.
            for ((i, memo) in memos.withIndex()) {
                val bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(listOf(Color.RED, Color.GREEN, Color.BLUE)[i])
                File(RuntimeEnvironment.getApplication().filesDir, memo.fileName).outputStream().use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
                }
            }
            prefs.setListMemo(memos)
            // The caller's setup runs last, so it can override list settings such as typeList.
            setup(prefs)
        }.get()
    }

    /**
     * Names come in the adapter's current order, which is the order shown.
     */
    private fun names() = adapter.memos.map { it.memoName }

    /** Toolbar items are debounced for 600 ms. */
    private fun menu(id: Int) {
        toolbar.menu.performIdentifierAction(id, 0)
        // Advancing the looper 700 ms passes the 600 ms debounce, so the next toolbar action in a
        // loop is not dropped.
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(700))
    }

    private fun holder(position: Int) = list.findViewHolderForAdapterPosition(position) as ListMemoAdapter.MemoViewHolder

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun choose(position: Int) {
        // Clicks an entry of the latest AlertDialog's list by position, as used for the sort,
        // start screen and list type choices.
        latestDialog().listView.performItemClick(null, position, 0)
        TestSupport.idle()
    }

    @Test
    fun listShowsThumbnailsInTheChosenOrderAndColumns() {
        launchWithMemos()
        // By default the memos come in creation order, oldest first: b on 1 Jan, c on 2 Jan, a on
        // 3 Jan.
        assertEquals(listOf("b", "c", "a"), names())
        TestSupport.waitFor("the thumbnails") { (0..2).all { holder(it).itemMemoBinding.drawView1.drawable != null } }
        assertEquals("b", holder(0).itemMemoBinding.tvName.text)
        val grid = list.layoutManager as GridLayoutManager
        // Three taps step the grid through 4, 2 and 3 columns, and each count is stored in
        // prefs.spanCount as well.
        for (columns in listOf(4, 2, 3)) {
            menu(R.id.change_view)
            assertEquals(columns, grid.spanCount)
            assertEquals(columns, prefs.spanCount)
        }
        // orders is indexed by the sort choice: 0 is creation oldest first (b, c, a) and 1 newest
        // first (a, c, b). Because the update order a, b, c matches the names' alphabetical order,
        // choices 2 to 4 give only a, b, c or its reverse.
        val orders = listOf(listOf("b", "c", "a"), listOf("a", "c", "b"), listOf("a", "b", "c"), listOf("c", "b", "a"), listOf("a", "b", "c"))
        for (sort in listOf(1, 2, 3, 4, 0)) {
            menu(R.id.sort)
            choose(sort)
            assertEquals(sort, prefs.typeSort)
            assertEquals(orders[sort], names())
        }
        // Height of the first thumbnail in the default list type, kept to compare with the square
        // type.
        val aspect = holder(0).itemMemoBinding.drawView1.layoutParams.height
        menu(R.id.add)
        assertTrue(activity.top() is AddMemoFragment)
        TestSupport.back(activity)
        TestSupport.back(activity)
        home.click(R.id.btn_add)
        assertTrue(activity.top() is AddMemoFragment)
        TestSupport.back(activity)
        menu(R.id.config)
        assertTrue(activity.top() is ConfigFragment)

        // Relaunching with typeList 1 makes the thumbnails squares a third of the display width
        // high, for example 360 on a 1080-pixel-wide display.
        launchWithMemos { it.typeList = 1 }
        TestSupport.waitFor("the square thumbnails") { holder(0).itemMemoBinding.drawView1.drawable != null }
        val square = holder(0).itemMemoBinding.drawView1.layoutParams.height
        assertEquals(activity.resources.displayMetrics.widthPixels / 3, square)
        assertTrue(aspect != square)

        // A row rebound before its image arrives shows only the memo bound last.
        val row = holder(0)
        adapter.bindViewHolder(row, 1)
        adapter.bindViewHolder(row, 2)
        val names = mutableListOf<String>()
        // The listener is attached after both binds, so it records only text set later, when a
        // thumbnail load completes; a late result for position 1 would add c.
        row.itemMemoBinding.tvName.doOnTextChanged { text, _, _, _ -> names.add(text.toString()) }
        TestSupport.waitFor("the rebound row") { names.isNotEmpty() }
        // The pause gives a late result for the first bind time to arrive and be recorded.
        Thread.sleep(300)
        TestSupport.idle()
        assertEquals(listOf("a"), names)
    }

    @Test
    fun longPressSelectsAndDeleteRemovesTheSelection() {
        launchWithMemos()
        // A long press starts selection mode with that row selected, shown as selected over total
        // in the toolbar title.
        assertTrue(holder(0).itemView.performLongClick())
        TestSupport.idle()
        assertEquals("1/3", toolbar.title)
        holder(0).itemView.performLongClick()
        click(holder(1).itemView)
        click(holder(1).itemView)
        // The count reaches 2/3 only if neither the second long press on row 0 nor the repeated
        // tap on row 1 removes a selection; the check mark on row 1 then does.
        assertEquals("2/3", toolbar.title)
        click(holder(1).itemMemoBinding.layoutChecked)
        assertEquals("1/3", toolbar.title)
        // Back during selection clears it and restores the Memo title without leaving the app.
        TestSupport.back(activity)
        assertEquals("Memo", toolbar.title)
        assertFalse(activity.isFinishing)

        holder(2).itemView.performLongClick()
        TestSupport.idle()
        assertEquals("1/3", toolbar.title)
        // The toolbar's navigation button ends selection mode as back does.
        toolbar.navigationOnClickListenerClick()
        assertEquals("Memo", toolbar.title)

        holder(0).itemView.performLongClick()
        click(holder(2).itemView)
        // Rows 0 and 2 (b and a) are deleted together, leaving c in the list, in the preferences
        // and as memo_2.jpeg, the only file.
        menu(R.id.delete)
        assertEquals(listOf("c"), names())
        assertEquals(listOf("c"), prefs.listMemo.map { it.memoName })
        assertEquals(listOf("memo_2.jpeg"), activity.filesDir.list()!!.toList())
        // Outside selection there is no navigation icon, and back now finishes the activity.
        assertNull(toolbar.navigationIcon)
        TestSupport.back(activity)
        assertTrue(activity.isFinishing)
    }

    private fun MaterialToolbar.navigationOnClickListenerClick() {
        // Takes the first ImageButton among the toolbar's children as its navigation button.
        val button = (0 until childCount).map { getChildAt(it) }.first { it is android.widget.ImageButton }
        click(button)
    }

    private fun memoMenu(position: Int, item: Int) {
        // Each row has its own menu button, whose dialog_menu DialogFragment is hosted by
        // HomeFragment.
        click(holder(position).itemMemoBinding.imgMore)
        home.dialog("dialog_menu").click(item)
    }

    @Test
    fun memoMenuRenamesDeletesSharesAndPreviews() {
        launchWithMemos()
        memoMenu(0, R.id.layout_edit_title)
        val nameDialog = home.dialog("save_file") as AlertDialog
        val field = nameDialog.findViewById<EditText>(R.id.edt_name)!!
        // Rename prefills the current name, refuses a blank one as the drawing screen does, and
        // stores a valid one in both the adapter and the memo with id 1.
        assertEquals("b", field.text.toString())
        field.setText(" ")
        click(nameDialog.getButton(AlertDialog.BUTTON_POSITIVE))
        assertEquals(activity.getString(R.string.pls_enter_name), nameDialog.findViewById<TextInputLayout>(R.id.text_input_layout)!!.error)
        field.setText("Renamed")
        click(nameDialog.getButton(AlertDialog.BUTTON_POSITIVE))
        assertEquals("Renamed", adapter.memos[0].memoName)
        assertEquals("Renamed", prefs.listMemo.first { it.id == 1 }.memoName)

        memoMenu(1, R.id.layout_share)
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Share from the list offers the row's own file: memo_2.jpeg for row 1 (c).
        assertTrue(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().endsWith("memo_2.jpeg"))

        memoMenu(1, R.id.layout_delete)
        // Delete asks first: the negative button keeps all three memos, and the positive one
        // removes memo 2 and its file.
        click(latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE))
        assertEquals(3, prefs.listMemo.size)
        memoMenu(1, R.id.layout_delete)
        click(latestDialog().getButton(AlertDialog.BUTTON_POSITIVE))
        assertEquals(listOf("Renamed", "a"), names())
        assertEquals(listOf(1, 3), prefs.listMemo.map { it.id })
        assertFalse(File(activity.filesDir, "memo_2.jpeg").exists())

        // After the deletion, row 1 is memo a.
        memoMenu(1, R.id.layout_preview)
        assertTrue(activity.top() is PreviewFragment)
    }

    @Test
    fun previewPagesThroughTheMemosWithTheirTitles() {
        launchWithMemos()
        memoMenu(1, R.id.layout_preview)
        val preview = activity.top() as PreviewFragment
        val pager = preview.requireView().findViewById<ViewPager>(R.id.view_pager)
        val title = preview.requireView().findViewById<MaterialToolbar>(R.id.toolbar)
        // The preview opens on the tapped row, position 1 (c), and its title follows the page.
        assertEquals(1, pager.currentItem)
        assertEquals("c", title.title)
        // Page images arrive later, so this waits until any page child shows a drawable.
        TestSupport.waitFor("the page image") {
            (0 until pager.childCount).any { (pager.getChildAt(it) as ImageView).drawable != null }
        }
        // Moving to page 2 retitles the toolbar to a, the third memo in list order.
        pager.currentItem = 2
        TestSupport.idle()
        assertEquals("a", title.title)
        title.navigationOnClickListenerClick()
        assertTrue(activity.top() is HomeFragment)
    }

    @Test
    fun settingsAreShownChosenAndKept() {
        launchWithMemos()
        menu(R.id.config)
        val config = activity.top() as ConfigFragment
        fun text(id: Int) = config.requireView().findViewById<TextView>(id).text.toString()
        assertEquals("Show note list", text(R.id.tv_screen_open))
        assertEquals("1.5", text(R.id.tv_app_version))
        config.click(R.id.btn_app_startup_screen)
        // choose(1) picks the second entry of each dialog: Open new note for the start screen and
        // Square for the list type, both stored as 1.
        choose(1)
        assertEquals("Open new note", text(R.id.tv_screen_open))
        assertEquals(1, prefs.fragmentStartup)
        config.click(R.id.btn_note_list)
        choose(1)
        assertEquals("Square", text(R.id.tv_type_list))
        assertEquals(1, prefs.typeList)
        val checkbox = config.requireView().findViewById<MaterialCheckBox>(R.id.checkbox_auto_save)
        assertTrue(checkbox.isChecked)
        // Auto-save starts checked, and one tap on its row turns both the box and prefs.isAutoSave
        // off.
        config.click(R.id.btn_auto_save)
        assertFalse(checkbox.isChecked)
        assertFalse(prefs.isAutoSave)
        // The policy and license rows each open a VIEW intent whose URL ends with the page name.
        for ((button, page) in listOf(R.id.btn_privacy_policy to "privacy-policy", R.id.btn_license to "terms-of-service")) {
            config.click(button)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertTrue(intent.dataString!!.endsWith(page))
        }
        // The settings toolbar's navigation button returns to the list.
        config.requireView().findViewById<MaterialToolbar>(R.id.toolbar).navigationOnClickListenerClick()
        assertTrue(activity.top() is HomeFragment)
    }
}
