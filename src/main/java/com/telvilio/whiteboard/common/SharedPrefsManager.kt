/*
 * Keeps drawing settings, list and sort preferences and the saved memos in the default
 * SharedPreferences, behind a singleton created on first use. Each property maps to one key: its
 * getter returns a fixed default until a value is stored, and its setter writes through apply,
 * which updates memory at once and writes to disk in the background. Memos are stored as one
 * Gson-encoded JSON array. listMemo decodes that array and sorts it by the stored typeSort, while
 * setMemo and setListMemo write the whole array back.
 */
package com.telvilio.whiteboard.common

import android.content.SharedPreferences
import android.graphics.Color
import android.preference.PreferenceManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telvilio.whiteboard.BaseApplication
import com.telvilio.whiteboard.R
import com.telvilio.whiteboard.model.Memo

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.Objects

class SharedPrefsManager private constructor() {
    private val sharedPreferences: SharedPreferences
    /**
     * These strings are the stored preference keys. Renaming one leaves any value saved under the
     * old key unread.
     */
    private var CURRENT_COLOR = "CURRENT_COLOR"
    private var CURRENT_SHAPE_COLOR = "CURRENT_SHAPE_COLOR"
    private var CURRENT_WIDTH = "CURRENT_WIDTH"
    private var CURRENT_WIDTH_ERASE = "CURRENT_WIDTH_ERASE"
    private var LAST_FILE_ID = "LAST_FILE_ID"
    private var LIST_MEMO = "LIST_MEMO"
    private var DEFAULT_FRAGMENT_STARTUP = "DEFAULT_FRAGMENT_STARTUP"
    private var DEFAULT_TYPE_LIST = "DEFAULT_TYPE_LIST"
    private var DEFAULT_TYPE_SORT = "DEFAULT_TYPE_SORT"
    private var AUTO_SAVE = "AUTO_SAVE"
    private var SPAN_COUNT = "SPAN_COUNT"
    private var INTERSADS_COUNT = "INTERSADS_COUNT"

    var currentColor: Int
        get() = sharedPreferences.getInt(CURRENT_COLOR, Color.BLACK)
        set(color) {
            sharedPreferences.edit().putInt(CURRENT_COLOR, color).apply()
        }
    var currentShapeColor: Int
        get() = sharedPreferences.getInt(CURRENT_SHAPE_COLOR, Color.BLACK)
        set(color) {
            sharedPreferences.edit().putInt(CURRENT_SHAPE_COLOR, color).apply()
        }

    /**
     * An unset width falls back to the pixel size of R.dimen._2sdp from the application's
     * resources, so BaseApplication.baseApplication must be set before the first read.
     */
    var currentWidth: Int
        get() = sharedPreferences.getInt(
            CURRENT_WIDTH, BaseApplication.baseApplication!!
                .resources.getDimensionPixelSize(R.dimen._2sdp)
        )
        set(width) {
            sharedPreferences.edit().putInt(CURRENT_WIDTH, width).apply()
        }

    var currentWidthErase: Int
        get() = sharedPreferences.getInt(
            CURRENT_WIDTH_ERASE, BaseApplication.baseApplication!!
                .resources.getDimensionPixelSize(R.dimen._2sdp)
        )
        set(width) {
            sharedPreferences.edit().putInt(CURRENT_WIDTH_ERASE, width).apply()
        }
    var lastFileId: Int
        get() = sharedPreferences.getInt(LAST_FILE_ID, 0)
        set(id) {
            sharedPreferences.edit().putInt(LAST_FILE_ID, id).apply()
        }

    /**
     * Reads the list through listMemo, so the array is stored back in the current sort order with
     * the new memo appended last. No check for a duplicate id is made.
     */
    fun setMemo(memo: Memo) {
        val memos: MutableList<Memo> = ArrayList(listMemo)
        memos.add(memo)
        sharedPreferences.edit().putString(LIST_MEMO, Gson().toJson(memos)).apply()
    }

    val listMemo: List<Memo>
        get() {
            val gson = Gson()
            val string = sharedPreferences.getString(LIST_MEMO, "")
            val type = object : TypeToken<List<Memo?>?>() {}.type
            // When parsing yields null, as it does for the empty default, an empty list is used
            // instead.
            var memos: MutableList<Memo>? = gson.fromJson(string, type)
            if (memos == null) {
                memos = ArrayList()
            }
            // The comparator reads typeSort from the singleton on every comparison and parses
            // createDate or updateDate with the pattern shown. The DECREASE cases swap o1 and o2.
            // For memos created on the 1st and the 5th of one month, DATE_INCREASE puts the 1st
            // first and DATE_DECREASE puts the 5th first.
            Collections.sort(memos, Comparator { o1, o2 ->
                when (getInstance().typeSort) {
                    // Objects.compare returns 0 when both parsed dates are the same reference,
                    // such as both null. Otherwise it calls the lambda to compare them.
                    Constants.DATE_INCREASE -> return@Comparator Objects.compare(
                        Utils.stringToDate(o1.createDate, "dd, MMM yyyy HH:mm:ss"),
                        Utils.stringToDate(o2.createDate, "dd, MMM yyyy HH:mm:ss"), Comparator { obj: Date?, anotherDate: Date? ->
                            obj!!.compareTo(
                                anotherDate
                            )
                        })

                    Constants.DATE_DECREASE -> return@Comparator Objects.compare(
                        Utils.stringToDate(o2.createDate, "dd, MMM yyyy HH:mm:ss"),
                        Utils.stringToDate(
                            o1.createDate, "dd, MMM yyyy HH:mm:ss"
                        ), Comparator { obj: Date?, anotherDate: Date? ->
                            obj!!.compareTo(
                                anotherDate
                            )
                        })

                    Constants.UPDATE_DATE_INCREASE -> return@Comparator Objects.compare(
                        Utils.stringToDate(o1.updateDate, "dd, MMM yyyy HH:mm:ss"),
                        Utils.stringToDate(
                            o2.updateDate, "dd, MMM yyyy HH:mm:ss"
                        ), Comparator { obj: Date?, anotherDate: Date? ->
                            obj!!.compareTo(
                                anotherDate
                            )
                        })

                    Constants.UPDATE_DATE_DECREASE -> return@Comparator Objects.compare(
                        Utils.stringToDate(o2.updateDate, "dd, MMM yyyy HH:mm:ss"),
                        Utils.stringToDate(
                            o1.updateDate, "dd, MMM yyyy HH:mm:ss"
                        ), Comparator { obj: Date?, anotherDate: Date? ->
                            obj!!.compareTo(
                                anotherDate
                            )
                        })
                    // Null memo names compare as empty strings, so they sort before any non-empty
                    // title. String.compareTo orders by char code, so the order is case-sensitive.
                    Constants.TITLE -> return@Comparator Objects.compare(
                        Objects.toString(
                            o1.memoName, ""
                        ),
                        Objects.toString(o2.memoName, ""),
                        Comparator { obj: String, anotherString: String? ->
                            obj.compareTo(
                                anotherString!!
                            )
                        })
                }
                // Any typeSort value not matched above makes every pair equal. Because
                // Collections.sort is stable, the stored order is then kept.
                0
            })
            return memos
        }

    /**
     * Replaces the whole stored array with memos in the order given, without sorting it.
     */
    fun setListMemo(memos: List<Memo>) {
        sharedPreferences.edit().putString(LIST_MEMO, Gson().toJson(memos)).apply()
    }

    /**
     * Until set, the startup fragment is Constants.LIST_FRAGMENT, the list type is
     * Constants.KEEP_RATIO and the sort is Constants.DATE_INCREASE.
     */
    var fragmentStartup: Int
        get() = sharedPreferences.getInt(DEFAULT_FRAGMENT_STARTUP, Constants.LIST_FRAGMENT)
        set(type) {
            sharedPreferences.edit().putInt(DEFAULT_FRAGMENT_STARTUP, type).apply()
        }
    var typeList: Int
        get() = sharedPreferences.getInt(DEFAULT_TYPE_LIST, Constants.KEEP_RATIO)
        set(type) {
            sharedPreferences.edit().putInt(DEFAULT_TYPE_LIST, type).apply()
        }
    var typeSort: Int
        get() = sharedPreferences.getInt(DEFAULT_TYPE_SORT, Constants.DATE_INCREASE)
        set(type) {
            sharedPreferences.edit().putInt(DEFAULT_TYPE_SORT, type).apply()
        }
    /**
     * Until written, auto-save reads true, spanCount reads 3 and intersAdsCount reads 0.
     */
    var isAutoSave: Boolean
        get() = sharedPreferences.getBoolean(AUTO_SAVE, true)
        set(autoSave) {
            sharedPreferences.edit().putBoolean(AUTO_SAVE, autoSave).apply()
        }

    var spanCount: Int
        get() = sharedPreferences.getInt(SPAN_COUNT, 3)
        set(count) {
            sharedPreferences.edit().putInt(SPAN_COUNT, count).apply()
        }

    var intersAdsCount: Int
        get() = sharedPreferences.getInt(INTERSADS_COUNT, 0)
        set(count) {
            sharedPreferences.edit().putInt(INTERSADS_COUNT, count).apply()
        }

    companion object {
        private var sInstance: SharedPrefsManager? = null
        /**
         * Creates the instance on the first call and returns that same instance afterwards.
         */
        fun getInstance(): SharedPrefsManager {
            if (sInstance == null) {
                sInstance = SharedPrefsManager()
            }
            return sInstance!!
        }
    }

    /**
     * Binds to the default SharedPreferences of BaseApplication.baseApplication, which must
     * already be set when getInstance is first called.
     */
    init {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
            BaseApplication.baseApplication
        )
    }
}
