/*
 * Holds shared preference keys, numeric mode and sort codes, date patterns and sort labels for use
 * across the app.
 */
package com.telvilio.whiteboard.common

object Constants {
  const val KEEP_RATIO: Int = 0
  const val CHANGE_RATIO:String = "CHANGE_RATIO"
  const val MEMO: String = "MEMO"
  const val LAST_FILE_ID: String = "LAST_FILE_ID"
  const val DRAW_TOOL: String = "DRAW_TOOL"
  const val CURRENT_WIDTH: String = "CURRENT_WIDTH"
  const val CURRENT_WIDTH_ERASE: String = "CURRENT_WIDTH_ERASE"
  const val INTERSADS_COUNT: String = "INTERSADS_COUNT"
  const val DEFAULT_FRAGMENT_STARTUP = "DEFAULT_FRAGMENT_STARTUP"
  const val DEFAULT_TYPE_LIST = "DEFAULT_TYPE_LIST"
  const val DEFAULT_TYPE_SORT = "DEFAULT_TYPE_SORT"
  const val CURRENT_COLOR = "CURRENT_COLOR"
  const val CURRENT_SHAPE_COLOR = "CURRENT_SHAPE_COLOR"
  const val LIST_MEMO = "LIST_MEMO"
  const val SELECT_COLOR = -1111

  /**
   * Computed once, when Constants is first accessed, so it keeps that first timestamp for the life
   * of the process.
   */
  val DEFAULT_MEMO_NAME = Utils.now()

  const val SPAN_COUNT: String = "SPAN_COUNT"
  const val REFRESH_MEMOS = "REFRESH_MEMOS"
  const val UPDATE_DATE_INCREASE = 2
  const val UPDATE_DATE_DECREASE = 3
  const val AUTO_SAVE = "AUTO_SAVE"
  const val DATE_INCREASE = 0
  const val DATE_DECREASE = 1
  const val ADD_FRAGMENT = 1
  const val LIST_FRAGMENT = 0
  const val TITLE = 4
  const val DATE_PATTER = "dd, MMM yyyy HH:mm"
  const val DATE_PATTER_2 = "dd, MMM yyyy HH:mm:ss"

  /**
   * Entry indices 0 to 4 match the numeric values of DATE_INCREASE, DATE_DECREASE,
   * UPDATE_DATE_INCREASE, UPDATE_DATE_DECREASE and TITLE.
   */
  val TYPE_SORT = arrayOf<CharSequence>("Creation date:\u25B3","Creation date:\u25BD","Updated date:\u25B3","Updated date:\u25BD","Title")

}
