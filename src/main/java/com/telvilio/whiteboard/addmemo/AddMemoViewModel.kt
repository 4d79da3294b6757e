/*
 * ViewModel for a memo drawing screen. It keeps LiveData flags that say which tool (pen, eraser,
 * shape or background colour) is selected and whether that tool's edit panel is open. It keeps
 * tool settings in SharedPrefsManager, and it saves the canvas bitmap either as a private memo or
 * as a copy in the public Pictures folder. changeDrawType and the isDrawed setter are the only
 * code that moves between tools. The save methods run TaskSaveFile in viewModelScope and post
 * loading and success events for the screen to observe. Memo edits read the stored memo list,
 * change it and write the whole list back.
 */
package com.telvilio.whiteboard.addmemo

import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Environment
import android.text.TextUtils
import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvilio.whiteboard.BaseApplication
import com.telvilio.whiteboard.R
import com.telvilio.whiteboard.TaskSaveFile
import com.telvilio.whiteboard.common.DrawType
import com.telvilio.whiteboard.common.DrawingTool
import com.telvilio.whiteboard.common.SharedPrefsManager
import com.telvilio.whiteboard.common.SingleLiveEvent
import com.telvilio.whiteboard.common.Utils
import com.telvilio.whiteboard.model.FileInfo
import com.telvilio.whiteboard.model.Memo
import com.telvilio.whiteboard.model.Shape
import com.telvilio.whiteboard.onSaveFile
import kotlinx.coroutines.launch
import java.io.File

class AddMemoViewModel : ViewModel() {

    /**
     * The pair carries (isSaveAndBack, isShareAfterSave) from saveFilePrivate, so the screen knows what to
     * do once the save ends.
     */
    val singleLiveEventSaveFilePrivateSuccess = SingleLiveEvent<Pair<Boolean, Boolean>>()

    /**
     * One-shot events. The save callbacks post them from postValue, and the memo edit methods set
     * them directly.
     */
    private val _singleLiveEventSaveFileGallerySuccess = SingleLiveEvent<String>()
    private val _singleLiveEventShowLoading = SingleLiveEvent<Boolean>()
    private val _singleLiveEventUpdateMemoSuccess = SingleLiveEvent<Memo>()
    private val _singleLiveEventDeleteMemoSuccess = SingleLiveEvent<Memo>()

    /**
     * The tool-panel flags all start non-null, with only the pen selected. isEdit, the isDrawed
     * setter and changeDrawType read them with !!, so a null value would throw.
     */
    private val _liveDataViewPen = MutableLiveData(true)
    private val _liveDataViewPenEdit = MutableLiveData(false)
    private val _liveDataViewErase = MutableLiveData(false)
    private val _liveDataViewEraseEdit = MutableLiveData(false)
    private val _liveDataViewShape = MutableLiveData(false)
    private val _liveDataViewShapeEdit = MutableLiveData(false)
    private val _liveDataViewBGColorEdit = MutableLiveData(false)

    /**
     * Built lazily by getCurrentMemo for a new memo, or supplied by setCurrentMemo when an
     * existing memo is opened.
     */
    private var currentMemo: Memo? = null
    var memoName: String? = null
    /**
     * After a successful private save, this decides whether the memo is inserted as new or only
     * has its date updated.
     */
    var isEditMemo = false
    var drawType = DrawType.PEN
        private set
    var drawingTool = DrawingTool.PEN
    lateinit var memoMore: Memo
    /**
     * Default shape until setCurentShape replaces it, and it may be set to null.
     */
    var shape: Shape? = Shape(R.drawable.ic_circle_2, DrawingTool.CIRCLE, Paint.Style.FILL)
        private set

    /**
     * saveFilePrivate clears this backing field directly, so a save does not run the setter's
     * panel changes.
     */
    private var _isDrawed: Boolean = false

    // check user đã vẽ chưa
    var isDrawed: Boolean
        get() = _isDrawed
        set(value) {
            // When no pen, shape or erase edit panel is open, an open background-colour panel is
            // closed and the pen is selected again. Otherwise changeDrawType is called with the
            // current type. Because the type is unchanged, the PEN or ERASE branch flips its open
            // edit flag to false.
            _isDrawed = value
            if (!(_liveDataViewPenEdit.value!! || _liveDataViewShapeEdit.value!! || _liveDataViewEraseEdit.value!!)) {
                if (_liveDataViewBGColorEdit.value!!) {
                    _liveDataViewBGColorEdit.value = false
                    _liveDataViewPen.value = true
                    drawType = DrawType.PEN
                }
            } else {
                changeDrawType(drawType)
            }
        }
    val liveDataViewBGColorEdit: LiveData<Boolean>
        get() = _liveDataViewBGColorEdit

    var showViewEditColor = false
    var showViewEraseWidth = false

    val liveDataViewPen: LiveData<Boolean>
        get() = _liveDataViewPen

    /**
     * These settings live in shared preferences, so each getter below reads the stored value on
     * every access instead of caching it.
     */
    fun saveCurrentColor(color: Int) {
        SharedPrefsManager.getInstance().currentColor = color
    }

    val currentColor: Int
        get() = SharedPrefsManager.getInstance().currentColor

    fun saveCurrentShapeColor(color: Int) {
        SharedPrefsManager.getInstance().currentShapeColor = color
    }

    val currentShapeColor: Int
        get() = SharedPrefsManager.getInstance().currentShapeColor

    fun saveCurrentWidth(width: Int) {
        SharedPrefsManager.getInstance().currentWidth = width
    }

    val currentWidth: Int
        get() = SharedPrefsManager.getInstance().currentWidth

    fun saveCurrentWidthErase(width: Int) {
        SharedPrefsManager.getInstance().currentWidthErase = width
    }

    val currentWidthErase: Int
        get() = SharedPrefsManager.getInstance().currentWidthErase

    val liveDataViewPenEdit: LiveData<Boolean>
        get() = _liveDataViewPenEdit

    val liveDataViewErase: LiveData<Boolean>
        get() = _liveDataViewErase

    val liveDataViewEraseEdit: LiveData<Boolean>
        get() = _liveDataViewEraseEdit

    val liveDataViewShape: LiveData<Boolean>
        get() = _liveDataViewShape

    val liveDataViewShapeEdit: LiveData<Boolean>
        get() = _liveDataViewShapeEdit

    val singleLiveEventUpdateMemoSuccess: LiveData<Memo>
        get() = _singleLiveEventUpdateMemoSuccess

    val singleLiveEventDeleteMemoSuccess: LiveData<Memo>
        get() = _singleLiveEventDeleteMemoSuccess

    val singleLiveEventShowLoading: LiveData<Boolean>
        get() = _singleLiveEventShowLoading

    val singleLiveEventSaveFileGallerySuccess: LiveData<String>
        get() = _singleLiveEventSaveFileGallerySuccess

    /**
     * Creates the memo only once. Its id is lastFileId + 1, so a stored lastFileId of 4 gives id
     * 5. Its file name comes from a timestamp, and both dates are the current time. lastFileId is
     * only written after a successful private save, so calls made before then return the same
     * cached memo.
     */
    fun getCurrentMemo(): Memo? {
        if (currentMemo == null) {
            currentMemo =
                Memo(
                    SharedPrefsManager.getInstance().lastFileId + 1,
                    "memo_" + System.currentTimeMillis() + ".jpeg",
                    memoName,
                    Utils.now("dd, MMM yyyy HH:mm:ss"),
                    Utils.now("dd, MMM yyyy HH:mm:ss")
                )
        }
        return currentMemo
    }

    fun setCurrentMemo(currentMemo: Memo?) {
        this.currentMemo = currentMemo
        isEditMemo = true
    }

    /**
     * A save starts only when the memo already has a name. The return value says whether a save
     * was started, not whether it finished. The image goes into filesDir under the current memo's
     * file name, without going back or sharing.
     */
    fun isSaveBefore(bitmap: Bitmap): Boolean {
        return if (!TextUtils.isEmpty(memoName)) {
            saveFilePrivate(
                FileInfo(
                    BaseApplication.baseApplication!!.filesDir,
                    getCurrentMemo()?.fileName,
                    bitmap
                ), isSaveAndBack = false,
                isShareAfterSave = false
            )
            true
        } else {
            false
        }
    }

    /**
     * The loading event is posted as true when the save starts and as false on success. Only the
     * success callback is handled here.
     */
    fun saveFilePrivate(fileInfo: FileInfo, isSaveAndBack: Boolean, isShareAfterSave: Boolean) {
        viewModelScope.launch {
            TaskSaveFile().execute(fileInfo = fileInfo, object : onSaveFile {

                override fun onStartSave() {
                    _singleLiveEventShowLoading.postValue(true)
                }

                override fun onSaveFileSuccess() {
                    _singleLiveEventShowLoading.postValue(false)
                    // The first save of a new memo stores its id as lastFileId and adds the memo
                    // to the stored list. It then marks the memo as edited, so later saves only
                    // refresh its date.
                    if (!isEditMemo) {
                        SharedPrefsManager.getInstance().lastFileId = getCurrentMemo()!!.id
                        SharedPrefsManager.getInstance().setMemo(getCurrentMemo()!!)
                        isEditMemo = true
                    } else {
                        updateDateMemo(getCurrentMemo()!!)
                    }
                    // The name is synced from the memo, and the drawn flag is cleared without the
                    // setter side effects.
                    memoName = getCurrentMemo()?.memoName
                    _isDrawed = false
                    singleLiveEventSaveFilePrivateSuccess.postValue(
                        Pair.create(isSaveAndBack, isShareAfterSave)
                    )
                }
            })
        }
    }

    /**
     * This gallery copy uses its own timestamped name in Pictures/<app_name> and never touches the
     * memo list or currentMemo.
     */
    fun saveFileToGallery(bitmap: Bitmap) {
        val now = System.currentTimeMillis()
        val fileName = "memo_" + now + ".jpeg"
        val file = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .toString() + "/" + BaseApplication.baseApplication!!
                .getString(R.string.app_name)
        )
        // Creates the app folder under Pictures when it does not exist yet, before TaskSaveFile
        // writes into it.
        if (!file.exists()) {
            file.mkdirs()
        }
        val info =
            FileInfo(file, fileName, bitmap)
        viewModelScope.launch {
            TaskSaveFile().execute(fileInfo = info, object : onSaveFile {
                override fun onStartSave() {
                    _singleLiveEventShowLoading.postValue(true)
                }

                override fun onSaveFileSuccess() {
                    _singleLiveEventShowLoading.postValue(false)
                    // Posts the saved file name so the screen can report where the copy went.
                    _singleLiveEventSaveFileGallerySuccess.postValue(fileName)
                }
            })
        }
    }

    /**
     * The memo must already be in the stored list, because indexOf uses Memo equality and the
     * replacement goes by that index. The event is set with setValue, so this must run on the main
     * thread.
     */
    fun changeMemoName(memo: Memo, name: String?) {
        val list = SharedPrefsManager.getInstance().listMemo.toMutableList()
        val index = list.indexOf(memo)
        memo.memoName = name
        memo.updateDate = Utils.now("dd, MMM yyyy HH:mm:ss")
        list[index] = memo
        SharedPrefsManager.getInstance().setListMemo(list)
        _singleLiveEventUpdateMemoSuccess.value = memo
    }

    /**
     * Works like changeMemoName but keeps the name and sends no event. It is called from the
     * private-save success callback for memos being edited.
     */
    fun updateDateMemo(memo: Memo) {
        val list = SharedPrefsManager.getInstance().listMemo.toMutableList()
        val index = list.indexOf(memo)
        memo.updateDate = Utils.now("dd, MMM yyyy HH:mm:ss")
        list[index] = memo
        SharedPrefsManager.getInstance().setListMemo(list)
    }

    /**
     * The list entry is removed and the delete event is sent before the image file in filesDir is
     * deleted. Any exception is only printed.
     */
    fun deleteMemo(memo: Memo) {
        try {
            val list = SharedPrefsManager.getInstance().listMemo.toMutableList()
            list.remove(memo)
            SharedPrefsManager.getInstance().setListMemo(list)
            _singleLiveEventDeleteMemoSuccess.value = memo
            val file =
                File(
                    BaseApplication.baseApplication!!.filesDir.toString() +
                            "/" + memo.fileName
                )
            file.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each branch selects its tool and clears the other flags. Choosing the already-selected tool
     * toggles its edit panel, and choosing another tool leaves that tool's panel closed. For
     * example, with PEN current: PEN opens the pen panel, PEN again closes it, and ERASE selects
     * the eraser with its panel closed.
     */
    fun changeDrawType(drawType: DrawType) {
        when (drawType) {
            DrawType.PEN -> {
                _liveDataViewPen.value = true
                _liveDataViewShape.value = false

                _liveDataViewShapeEdit.value = false
                _liveDataViewErase.value = false

                _liveDataViewEraseEdit.value = false
                _liveDataViewBGColorEdit.value = false

                if (this.drawType == drawType) {
                    _liveDataViewPenEdit.value = !_liveDataViewPenEdit.value!!
                } else {
                    _liveDataViewPenEdit.value = false
                }
            }
            DrawType.ERASE -> {
                _liveDataViewPen.value = false
                _liveDataViewPenEdit.value = false


                _liveDataViewShape.value = false
                _liveDataViewShapeEdit.value = false

                _liveDataViewErase.value = true
                _liveDataViewBGColorEdit.value = false
                if (this.drawType == drawType) {
                    _liveDataViewEraseEdit.value = !_liveDataViewEraseEdit.value!!
                } else {
                    _liveDataViewEraseEdit.value = false
                }
            }
            // Unlike pen and eraser, the background-colour panel opens on the first selection.
            DrawType.BG_COLOR -> {
                _liveDataViewPen.value = false
                _liveDataViewPenEdit.value = false


                _liveDataViewShape.value = false
                _liveDataViewShapeEdit.value = false

                _liveDataViewErase.value = false
                _liveDataViewEraseEdit.value = false
                _liveDataViewBGColorEdit.value = true
                if (this.drawType == drawType) {
                    // choosing background color again falls back to the pen
                    _liveDataViewBGColorEdit.value = false
                    _liveDataViewPen.value = true
                    this.drawType = DrawType.PEN
                    return
                }
            }
            else -> {
            }
        }

        // The new type is stored only after the branches have compared against the previous one.
        // Types without a branch are just recorded here.
        this.drawType = drawType
    }

    fun setCurentShape(shape: Shape?) {
        this.shape = shape
    }

    /**
     * Reports true when any edit panel, including background colour, is open.
     */
    fun isEdit(): Boolean {
        return when {
            _liveDataViewPenEdit.value!! -> true
            _liveDataViewShapeEdit.value!! -> true
            _liveDataViewEraseEdit.value!! -> true
            _liveDataViewBGColorEdit.value!! -> true
            else -> {
                false
            }
        }
    }
}
