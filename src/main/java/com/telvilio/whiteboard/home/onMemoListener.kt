/*
 * Callbacks the memo list adapter uses to report opening, checking and more-button taps.
 */
package com.telvilio.whiteboard.home

import com.telvilio.whiteboard.model.Memo

interface onMemoListener {
    fun onOpenMemo(memo: Memo);
    fun onMemosChecked(memos: MutableList<Memo>);
    fun onMore(memo: Memo);
}
