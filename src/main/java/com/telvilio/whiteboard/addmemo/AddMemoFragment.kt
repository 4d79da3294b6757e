/*
 * Runs the drawing screen for creating or editing a memo. It connects the toolbar, color, width
 * and shape lists to the DrawView, while AddMemoViewModel holds the chosen tool, colors, widths,
 * name and save state. Taps on the pencil, background-color and erase areas only call
 * changeDrawType. The view model then fires LiveData flags observed in bindViewModel, and the
 * matching view* method sets panel visibility and pushes the stored tool, width and color into the
 * canvas. Saving captures the canvas as a bitmap and hands it to the view model, with flags that
 * decide whether to pop back or share once the save-success event arrives.
 */
package com.telvilio.whiteboard.addmemo

import android.Manifest
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.byox.drawview.enums.BackgroundScale
import com.byox.drawview.enums.BackgroundType
import com.byox.drawview.enums.DrawingCapture
import com.telvilio.whiteboard.BaseFragment
import com.telvilio.whiteboard.R
import com.telvilio.whiteboard.common.ColorPickerPopup
import com.telvilio.whiteboard.common.Constants
import com.telvilio.whiteboard.common.DrawType
import com.telvilio.whiteboard.common.DrawView
import com.telvilio.whiteboard.common.DrawingMode
import com.telvilio.whiteboard.common.DrawingTool
import com.telvilio.whiteboard.common.SharedPrefsManager
import com.telvilio.whiteboard.common.Utils
import com.telvilio.whiteboard.databinding.AddMemoFragmentBinding
import com.telvilio.whiteboard.model.FileInfo
import com.telvilio.whiteboard.model.Memo
import com.telvilio.whiteboard.model.Shape
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File

/**
 * Receives the menu dialog's callbacks (onSave, onShare, onOutputImage and the rest) and
 * onSaveFile with a chosen name, which it stores as memoName before saving.
 */
class AddMemoFragment : BaseFragment(), DialogMenuFragment.OnDialogMenuListener,
    onSaveFileListener {

    /**
     * Assigned in onCreateView, so every method that touches the binding may run only after the
     * view exists.
     */
    private lateinit var binding: AddMemoFragmentBinding
    /**
     * Scoped to this fragment by viewModels(), so tool, color and width choices outlive a
     * configuration change of the view.
     */
    private val mViewModel: AddMemoViewModel by viewModels()

    // list Color
    private lateinit var listColorAdapter: ListColorAdapter
    // List Width pencil
    private lateinit var listWidthPencilAdapter: ListWidthPencilAdapter
    /**
     * Uses the same adapter class and width list as the pencil, but keeps its own selection,
     * seeded from currentWidthErase.
     */
    private lateinit var listWidthEraseAdapter: ListWidthPencilAdapter

    // list shape drawing
    private lateinit var listShapeAdapter: ListShapeAdapter
    /**
     * The same instance is the first entry of the shape list and is assigned to shapeChecked in
     * viewPencilEdit, so the checked shape is the listed item itself.
     */
    private val shapePen = Shape(R.drawable.ic_draw_pen, DrawingTool.PEN, Paint.Style.STROKE)



    /**
     * Read on first access; newInstance always sets a bundle, so requireArguments does not throw,
     * and a null memo means a new drawing.
     */
    private val memo: Memo? by lazy {
        requireArguments().getParcelable(MEMO)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AddMemoFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Adapters are built before handleEditMemo and bindViewModel because the view* methods run by
     * the observers use listColorAdapter and listShapeAdapter; an observer firing on a lateinit
     * adapter that has not been set yet would throw.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListColor()
        setupListWidthPencil()
        setupListErase()
        setupListShape()
        handleEditMemo()
        handleEvent()
        bindViewModel()

        loadBanner(getString(R.string.banner2), binding.adFrame)




        // Preloads an interstitial when the counter is 0 or a multiple of 11, such as 0, 11 or 22.
        // The back handler tests the same condition before it increments, so opening the screen at
        // count 11 loads the ad that the next back press shows.
        if (SharedPrefsManager.getInstance().intersAdsCount == 0 || (SharedPrefsManager.getInstance().intersAdsCount % 11 == 0)) {
            loadInters(getString(R.string.inters1))
        }
    }


    /* View State */
    private fun viewPencil() {
        binding.viewColorPencil.visibility = View.VISIBLE
        binding.viewColorErase.visibility = View.INVISIBLE
        mViewModel.showViewEraseWidth = false
        binding.rcvEraseWidth.visibility = View.GONE
        binding.drawView123.setDrawingTool(mViewModel.drawingTool)
        // The tool is set first and read back, so the stored pencil width applies only to PEN. For
        // example, a RECTANGLE tool gets the fixed _2sdp pixel width whatever width is saved.
        binding.drawView123.setDrawWidth(if (binding.drawView123.getDrawingTool() == DrawingTool.PEN) mViewModel.currentWidth else resources.getDimensionPixelSize(
            R.dimen._2sdp))
        binding.drawView123.setDrawColor(mViewModel.currentColor)
        binding.viewColorBgColor.visibility = View.INVISIBLE
        binding.rcvShape.visibility = View.GONE
        hideRcvColorAndWidth()

    }

    /**
     * Pencil state with its lists open. The color list is switched back to the pen palette because
     * viewBackgroundColorEdit replaces it with listColorBg.
     */
    private fun viewPencilEdit() {
        viewPencil()
        showRcvColorAndWidth()
        binding.rcvShape.visibility = View.VISIBLE
        listColorAdapter.setColors(Utils.listColor())
        listColorAdapter.setColorChecked(mViewModel.currentColor)
        binding.btnDrawPen.visibility = View.GONE
        // The pen button tint and shapePen check are set only for a freehand pen; for any other
        // tool the adapter keeps its current shape selection.
        if (binding.drawView123.getDrawingTool() == DrawingTool.PEN) {
            binding.btnDrawPen.setBackgroundColor(Color.parseColor("#12000000"))
            listShapeAdapter.shapeChecked = shapePen
        } else {
            binding.btnDrawPen.setBackgroundColor(Color.TRANSPARENT)

        }
    }

    /**
     * Shows the background palette and checks the canvas's current background. A tap then reaches
     * the else branch of the color handler, because drawType is no longer PEN.
     */
    private fun viewBackgroundColorEdit() {

        hideRcvColorAndWidth()
        mViewModel.showViewEditColor = false
        binding.viewColorPencil.visibility = View.INVISIBLE
        binding.viewColorErase.visibility = View.INVISIBLE
        binding.rcvEraseWidth.visibility = View.GONE
        binding.viewColorBgColor.visibility = View.VISIBLE
        binding.rcvShape.visibility = View.GONE
        binding.rcvColors.visibility = View.VISIBLE
        listColorAdapter.setColors(Utils.listColorBg())
        listColorAdapter.setColorChecked(binding.drawView123.getBackgroundColor())
        binding.viewColorBgColor.setBackgroundColor(
            binding.drawView123.getBackgroundColor()
        )
    }

    /**
     * Erasing draws with PEN_CLEAR at the erase width. mViewModel.drawingTool is left unchanged,
     * so a later viewPencil restores the tool in use before erasing.
     */
    private fun viewErase() {
        hideRcvColorAndWidth()
        mViewModel.showViewEditColor = false
        binding.viewColorPencil.visibility = View.INVISIBLE
        binding.viewColorErase.visibility = View.VISIBLE
        binding.drawView123.setDrawWidth(mViewModel.currentWidthErase)
        binding.drawView123.setDrawColor(Color.WHITE)
        binding.drawView123.setDrawingTool(DrawingTool.PEN_CLEAR)
        binding.rcvEraseWidth.visibility = View.GONE
        binding.drawView123.setPaintStyle(Paint.Style.STROKE)
        binding.viewColorBgColor.visibility = View.INVISIBLE
        binding.rcvShape.visibility = View.GONE
    }

    /**
     * Same as viewErase, plus the erase width list.
     */
    private fun viewEraseEdit() {
        viewErase()
        binding.rcvEraseWidth.visibility = View.VISIBLE

    }

    /**
     * Hides every list and the pencil and erase indicators; only the background-color indicator
     * stays visible.
     */
    private fun viewShape() {

        binding.viewColorPencil.visibility = View.INVISIBLE
        binding.viewColorErase.visibility = View.INVISIBLE
        binding.viewColorBgColor.visibility = View.VISIBLE
        hideRcvColorAndWidth()
        binding.rcvEraseWidth.visibility = View.GONE
        binding.rcvShape.visibility = View.GONE
    }

    /**
     * Checks currentShapeColor in the color list, not the pen color.
     */
    private fun viewShapeEdit() {
        viewShape()
        binding.rcvShape.visibility = View.VISIBLE
        binding.rcvColors.visibility = View.VISIBLE
        listColorAdapter.setColorChecked(mViewModel.currentShapeColor)
    }

    /**
     * Each flag observer acts only on true, so a false value leaves the current panel state as it
     * is.
     */
    private fun bindViewModel() {
        mViewModel.liveDataViewPen.observe(viewLifecycleOwner) {
            if (it) {
                viewPencil()
            }
        }
        mViewModel.liveDataViewPenEdit.observe(viewLifecycleOwner) {
            if (it) {
                viewPencilEdit()
            }
        }


        mViewModel.liveDataViewShape.observe(viewLifecycleOwner) {
            if (it) {
                viewShape()
            }
        }

        mViewModel.liveDataViewShapeEdit.observe(viewLifecycleOwner) {
            if (it) {
                viewShapeEdit()
            }
        }

        mViewModel.liveDataViewErase.observe(viewLifecycleOwner) {
            if (it) {
                viewErase()
            }
        }

        mViewModel.liveDataViewEraseEdit.observe(viewLifecycleOwner) {
            if (it) {
                viewEraseEdit()
            }
        }

        mViewModel.liveDataViewBGColorEdit.observe(viewLifecycleOwner) {
            if (it) {
                viewBackgroundColorEdit()
            }
        }
        // The pair's first value pops back after saving and its second shares the file. The shared
        // path is filesDir plus the current memo's fileName, so the view model must hold that memo
        // by the time this event arrives.
        mViewModel.singleLiveEventSaveFilePrivateSuccess.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), getString(R.string.saved), Toast.LENGTH_SHORT).show()
            if (it.first == true) {

                parentFragmentManager.popBackStack()
            }

            if (it.second == true) {
                Utils.shareFile(
                    requireContext(),
                    File(requireContext().filesDir.toString() + "/" + mViewModel.getCurrentMemo()?.fileName)
                )
            }
        }


        // Reports a gallery export, which onOutputImage starts.
        mViewModel.singleLiveEventSaveFileGallerySuccess.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), "Complete $it", Toast.LENGTH_SHORT).show()
        }

        // true opens the "Saving" progress dialog and false closes it.
        mViewModel.singleLiveEventShowLoading.observe(viewLifecycleOwner) {
            if (it) {
                showProgressDialog("Saving")
            } else {
                dismissProgressDialog()
            }
        }
    }

    // shape for draw
    private fun setupListShape() {

        // The list order is the display order, with the freehand pen first. Most tools appear
        // twice, as FILL and STROKE. LINE, ARROW and STICKY_NOTE have one entry each.
        val listShape = ArrayList<Shape>()
        listShape.apply {
            add(shapePen)
            add(Shape(R.drawable.ic_minus, DrawingTool.LINE, Paint.Style.FILL))
            add(Shape(R.drawable.ic_rectangle, DrawingTool.RECTANGLE, Paint.Style.FILL))
            add(Shape(R.drawable.ic_rectangle_2, DrawingTool.RECTANGLE, Paint.Style.STROKE))
            add(Shape(R.drawable.ic_circle, DrawingTool.CIRCLE, Paint.Style.FILL))
            add(Shape(R.drawable.ic_circle_2, DrawingTool.CIRCLE, Paint.Style.STROKE))
            add(Shape(R.drawable.ic_oval_2, DrawingTool.ELLIPSE, Paint.Style.FILL))
            add(Shape(R.drawable.ic_oval, DrawingTool.ELLIPSE, Paint.Style.STROKE))

            add(Shape(R.drawable.heart_1_svg, DrawingTool.HEART, Paint.Style.FILL))
            add(Shape(R.drawable.heart_svg, DrawingTool.HEART, Paint.Style.STROKE))

            add(Shape(R.drawable.star_svg, DrawingTool.STAR, Paint.Style.FILL))
            add(Shape(R.drawable.star_1_svg, DrawingTool.STAR, Paint.Style.STROKE))

            add(Shape(R.drawable.triangle_svg, DrawingTool.TRIANGLE, Paint.Style.FILL))
            add(Shape(R.drawable.triangle_1_svg, DrawingTool.TRIANGLE, Paint.Style.STROKE))


            add(Shape(R.drawable.triangle_2_svg, DrawingTool.TRIANGLE_SQUARE, Paint.Style.FILL))
            add(Shape(R.drawable.triangle_3_svg, DrawingTool.TRIANGLE_SQUARE, Paint.Style.STROKE))

            add(Shape(R.drawable.next_svg, DrawingTool.ARROW_RIGHT, Paint.Style.FILL))
            add(Shape(R.drawable.arrow_svg, DrawingTool.ARROW_RIGHT, Paint.Style.STROKE))

            add(Shape(R.drawable.double_arrow_svg_2, DrawingTool.ARROW_FULL, Paint.Style.FILL))
            add(Shape(R.drawable.double_arrow_svg, DrawingTool.ARROW_FULL, Paint.Style.STROKE))


            add(Shape(R.drawable.rhombus_1_svg, DrawingTool.RHOM_BUS, Paint.Style.FILL))
            add(Shape(R.drawable.rhombus_svg, DrawingTool.RHOM_BUS, Paint.Style.STROKE))

            add(Shape(R.drawable.ic_arrow, DrawingTool.ARROW, Paint.Style.FILL))
            add(Shape(R.drawable.ic_sticky_note, DrawingTool.STICKY_NOTE, Paint.Style.FILL))

        }
        // Sets the canvas tool before the width check reads it back. Picking shapePen restores
        // currentWidth, while any other shape draws at _2sdp pixels in the saved pen color with
        // the shape's paint style.
        listShapeAdapter = ListShapeAdapter(listShape) { shape ->
            binding.drawView123.setDrawingTool(shape.drawingTool)
            binding.drawView123.setDrawWidth(if (binding.drawView123.getDrawingTool() == DrawingTool.PEN) mViewModel.currentWidth else resources.getDimensionPixelSize(
                R.dimen._2sdp))
            mViewModel.setCurentShape(shape)
            binding.drawView123.setPaintStyle(shape.painStype)
            binding.drawView123.setDrawColor(mViewModel.currentColor)
            // Clears the pen button tint, which btnDrawPen and viewPencilEdit set when the
            // freehand pen is active.
            binding.btnDrawPen.setBackgroundColor(Color.TRANSPARENT)
            // Stores the chosen tool, falling back to CIRCLE when the view model's shape is null,
            // so that viewPencil reapplies it later.
            mViewModel.drawingTool = mViewModel.shape?.drawingTool ?: DrawingTool.CIRCLE

        }
        binding.rcvShape.adapter = listShapeAdapter

    }

    // list color
    private fun setupListColor() {
        // In PEN mode a tap changes the pen color and saves it. In any other draw type it changes
        // the canvas background and then switches drawType back to PEN, which leaves the
        // background panel.
        listColorAdapter = ListColorAdapter({
            // SELECT_COLOR is the "custom color" entry that opens the picker
            if (it == Constants.SELECT_COLOR) {
                // view is the fragment's root view, used as the anchor for the picker popup.
                showColorPicker(view)
                return@ListColorAdapter
            }
            if (mViewModel.drawType == DrawType.PEN) {
                binding.viewColorPencil.setBackgroundColor(it)
                binding.drawView123.setDrawColor(it)
                mViewModel.saveCurrentColor(it)

            } else {
                binding.viewColorBgColor.setBackgroundColor(it)
                binding.drawView123.changeBackgroundColor(it)
                mViewModel.changeDrawType(DrawType.PEN)
            }

        }, mViewModel.currentColor)
        listColorAdapter.setColors(Utils.listColor())
        binding.rcvColors.adapter = listColorAdapter
        // Pushes the saved color into the indicator and the canvas, so they match the checked
        // entry before any tap.
        binding.viewColorPencil.setBackgroundColor(mViewModel.currentColor)
        binding.drawView123.setDrawColor(mViewModel.currentColor)
    }

    // list width pencil
    private fun setupListWidthPencil() {
        // A new width reaches the canvas only while the freehand pen is active. For shapes it is
        // only saved, and btnDrawPen or viewPencil applies it when the pen returns.
        listWidthPencilAdapter = ListWidthPencilAdapter(Utils.listWidthPencil(), { width ->
            if (binding.drawView123.getDrawingTool() == DrawingTool.PEN) binding.drawView123.setDrawWidth(
                width
            )
            mViewModel.saveCurrentWidth(width)
        }, mViewModel.currentWidth)
        binding.rcvPencilWidth.adapter = listWidthPencilAdapter
        binding.drawView123.setDrawWidth(mViewModel.currentWidth)
        // Drawing mode is set once here; tools change later through setDrawingTool only.
        binding.drawView123.setDrawingMode(DrawingMode.DRAW)


    }

    // list width erase
    private fun setupListErase() {
        // Erase widths are applied at once, because this list is shown only in viewEraseEdit, when
        // the eraser is already the canvas tool.
        listWidthEraseAdapter = ListWidthPencilAdapter(Utils.listWidthPencil(), { width ->
            mViewModel.saveCurrentWidthErase(width)
            binding.drawView123.setDrawWidth(width)
        }, mViewModel.currentWidthErase)
        binding.rcvEraseWidth.adapter = listWidthEraseAdapter
    }

    // show color picker
    private fun showColorPicker(view: View?) {
        // The picker starts from the pen color, or from the canvas background in BG_COLOR mode. In
        // ERASE mode it also starts from the pen color.
        var initialColor = mViewModel.currentColor
        if (mViewModel.drawType == DrawType.BG_COLOR)
            initialColor = binding.drawView123.getBackgroundColor()

        val popColor = ColorPickerPopup.Builder(requireContext()).showValue(true)
            .initialColor(initialColor).enableBrightness(false).enableAlpha(true).okTitle("OK")
            .cancelTitle("Close").showIndicator(true).showValue(true).build()
        popColor.show(view, object : ColorPickerPopup.ColorPickerObserver {
            override fun onColorPicked(color: Int) {
                // Only PEN and BG_COLOR act on the picked color; in ERASE mode a pick changes
                // nothing.
                if (mViewModel.drawType == DrawType.PEN) {
                    // A color picked from the picker highlights the custom entry, SELECT_COLOR,
                    // because the new color is not one of the list colors.
                    listColorAdapter.setColorChecked(Constants.SELECT_COLOR)
                    binding.viewColorPencil.setBackgroundColor(color)
                    binding.drawView123.setDrawColor(color)
                    mViewModel.saveCurrentColor(color)
                } else if (mViewModel.drawType == DrawType.BG_COLOR) {
                    binding.viewColorBgColor.setBackgroundColor(color)
                    binding.drawView123.changeBackgroundColor(color)
                    mViewModel.changeDrawType(DrawType.PEN)
                }
            }
        })


    }

    private fun handleEvent() {

        // Returns to freehand drawing by clearing the shape selection in both the adapter and the
        // view model, and by restoring stroke style, pen width and pen color.
        binding.btnDrawPen.setOnClickListener {
            binding.drawView123.setPaintStyle(Paint.Style.STROKE)
            binding.drawView123.setDrawingTool(DrawingTool.PEN)
            binding.drawView123.setDrawWidth(mViewModel.currentWidth)
            binding.drawView123.setDrawColor(mViewModel.currentColor)
            listShapeAdapter.shapeChecked = null
            mViewModel.setCurentShape(null)
            mViewModel.drawingTool = DrawingTool.PEN
            binding.btnDrawPen.setBackgroundColor(Color.parseColor("#12000000"))
        }

        binding.layoutPencil.setOnClickListener {
            mViewModel.changeDrawType(DrawType.PEN)

        }

        binding.layoutBgColor.setOnClickListener {
            mViewModel.changeDrawType(DrawType.BG_COLOR)
        }

        binding.layoutErase.setOnClickListener {
            mViewModel.changeDrawType(DrawType.ERASE)
        }

        // Clear, undo and redo all mark the memo as changed, even when nothing could be undone or
        // redone, so the back handler treats it as modified.
        binding.imgClear.setOnClickListener {
            clearCanvas()
            mViewModel.isDrawed = true
        }

        binding.imgUndo.setOnClickListener {
            if (binding.drawView123.canUndo())
                binding.drawView123.undo()
            mViewModel.isDrawed = true
        }

        binding.imgRedo.setOnClickListener {
            if (binding.drawView123.canRedo())
                binding.drawView123.redo()
            mViewModel.isDrawed = true
        }

        binding.imgMore.setOnClickListener {
            DialogMenuFragment.newInstance(true).show(childFragmentManager, "dialog_menu")
        }

        binding.drawView123.setOnDrawViewListener(object : DrawView.OnDrawViewListener {
            override fun onAllMovesPainted() {
            }

            override fun onClearDrawing() {
            }

            override fun onRequestText() {

            }

            // Wraps background image loading, such as the call in handleEditMemo, in a progress
            // dialog.
            override fun onSetBackgroundStart() {
                showProgressDialog("Loading")

            }

            override fun onSetBackgroundEnd() {
                dismissProgressDialog()
            }

            // The first stroke marks the memo as changed, which makes the back handler ask or
            // auto-save rather than leave.
            override fun onStartDrawing() {
                mViewModel.isDrawed = true
            }

            override fun onEndDrawing() {
            }
        })


        // Tied to viewLifecycleOwner, so the callback is removed when this fragment's view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {

                    // Reads the count and then stores count + 1, testing the old value. The 1st,
                    // 12th and 23rd presses (old values 0, 11, 22) show the interstitial and stay
                    // on the screen. Other presses take the navigation path below.
                    val intersAds = SharedPrefsManager.getInstance().intersAdsCount
                    SharedPrefsManager.getInstance().intersAdsCount = intersAds + 1
                    Log.d("Inters", "" + intersAds)
                    if ((intersAds == 0) || (intersAds % 11 == 0)) {
                        showIntersAds()
                    } else {
                        // When editing an existing memo, the press marks it changed and stays on
                        // the screen.
                        if (mViewModel.isEdit()) {
                            mViewModel.isDrawed = true
                            return
                        }
                        // A new memo with no strokes, clears, undos or redos leaves at once
                        // without saving.
                        if (!mViewModel.isDrawed) {
                            parentFragmentManager.popBackStack()

                            return
                        }
                        // With auto-save off, the user confirms before changes are discarded; OK
                        // pops back, and Cancel stays.
                        if (!SharedPrefsManager.getInstance().isAutoSave) {
                            AlertDialog.Builder(requireContext(), R.style.MyCustomTheme)
                                .setTitle(getString(R.string.confirmation))
                                .setMessage("The notes have changed. Discard it?")
                                .setPositiveButton(getString(R.string.ok)) { dialog, whichButton ->
                                    dialog.dismiss()
                                    parentFragmentManager.popBackStack()
                                }
                                .setNegativeButton(getString(R.string.cancel)) { dialog, whichButton ->
                                    dialog.dismiss()
                                }
                                .create()
                                .show()
                            return
                        }
                        // Gives an unnamed memo a name from Utils.now() before auto-saving.
                        if (TextUtils.isEmpty(mViewModel.memoName)) {
                            mViewModel.memoName = Utils.now()
                        }
                        // Auto-save with isSaveAndBack true, so the save-success observer pops
                        // back once the save completes.
                        mViewModel.saveFilePrivate(
                            FileInfo(
                                requireContext().filesDir,
                                mViewModel.getCurrentMemo()?.fileName,
                                getDrawBitmap()
                            ), isSaveAndBack = true,
                            isShareAfterSave = false
                        )

                    }
                }
            })


    }

    // handle config changes
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.d("AddMemo", "config change")
        // Lets the canvas adjust to the new configuration, then forces a fresh layout and redraw.
        binding.drawView123.updateConfigChange()
        binding.drawView123.requestLayout()
        binding.drawView123.invalidate()
    }

    // get bitmap
    fun getDrawBitmap(): Bitmap {
        // Takes the first element of the capture result; the cast throws if that element is not a
        // Bitmap.
        return binding.drawView123.createCapture(DrawingCapture.BITMAP)[0] as Bitmap
    }

    /**
     * Also hides the pen button, which showRcvColorAndWidth does not show again.
     */
    private fun hideRcvColorAndWidth() {
        binding.rcvColors.visibility = View.GONE
        binding.rcvPencilWidth.visibility = View.GONE
        binding.btnDrawPen.visibility = View.GONE
    }

    private fun showRcvColorAndWidth() {
        binding.rcvColors.visibility = View.VISIBLE
        binding.rcvPencilWidth.visibility = View.VISIBLE
    }

    // handle edit memo
    private fun handleEditMemo() {
        // Runs only when editing. post queues the call until the canvas view is attached, and the
        // saved file is drawn as a CENTER_CROP background.
        if (memo != null) {
            binding.drawView123.post {
                binding.drawView123.setBackgroundImage(
                    File(requireActivity().filesDir.toString() + "/" + memo?.fileName),
                    BackgroundType.FILE,
                    BackgroundScale.CENTER_CROP
                )
            }
            // Stores the memo's name and the memo itself, so later saves pass its fileName in
            // FileInfo and sharing finds the same file.
            mViewModel.memoName = memo?.memoName
            mViewModel.setCurrentMemo(memo)

        }


    }

    // clear canvas
    private fun clearCanvas() {
        binding.drawView123.clearAll(requireActivity())
    }

    companion object {
        /**
         * Argument key for the memo read lazily by the memo property.
         */
        const val MEMO = "MEMO"

        @JvmStatic
        fun newInstance(
            memo: Memo? = null
        ) = AddMemoFragment().apply {
            // The key is stored even when memo is null, so requireArguments still finds a bundle.
            arguments = bundleOf(
                MEMO to memo
            )
        }
    }

    /**
     * Saves under the entered name and stays on the screen.
     */
    override fun onSaveFile(name: String) {
        mViewModel.memoName = name
        mViewModel.saveFilePrivate(
            FileInfo(
                requireContext().filesDir,
                mViewModel.getCurrentMemo()?.fileName,
                getDrawBitmap()
            ), isSaveAndBack = false,
            isShareAfterSave = false
        )
    }

    override fun onSave() {
        // When isSaveBefore returns true nothing more happens; otherwise the name dialog opens,
        // and its result returns through onSaveFile.
        if (mViewModel.isSaveBefore(getDrawBitmap())) return
        DialogEnterNameFragment.newInstance().show(childFragmentManager, "save_file")
    }

    override fun onCloseNotSave() {
        // Leaves without saving, even if the canvas has changes.
        parentFragmentManager.popBackStack()

    }

    /**
     * Saves first with isShareAfterSave true; the save-success observer shares the file once it
     * exists.
     */
    override fun onShare() {
        if (TextUtils.isEmpty(mViewModel.memoName)) {
            mViewModel.memoName = Utils.now()
        }
        mViewModel.saveFilePrivate(
            FileInfo(
                requireContext().filesDir,
                mViewModel.getCurrentMemo()?.fileName,
                getDrawBitmap()
            ), isSaveAndBack = false,
            isShareAfterSave = true
        )
    }

    override fun onDelete() {

    }

    override fun onEditTitle() {

    }

    override fun onPreview() {

    }

    override fun onOutputImage() {
        // Asks for external-storage write permission; when it is granted the captured bitmap goes
        // to the gallery, and when it is refused a toast explains why.
        RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe({
                if (it) {
                    mViewModel.saveFileToGallery(getDrawBitmap())
                } else {
                    Toast.makeText(requireContext(), "Need permission to save file", Toast.LENGTH_SHORT).show()
                }
            }, {

            })
    }
}
