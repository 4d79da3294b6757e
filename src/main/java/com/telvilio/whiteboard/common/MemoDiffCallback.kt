/*
 * Tells RecyclerView's DiffUtil how two memo lists differ. Rows match when their memo ids are
 * equal, and a matched row counts as unchanged only while its updateDate is equal. The constructor
 * takes the new list first and the old list second.
 */
package com.telvilio.whiteboard.common

import androidx.recyclerview.widget.DiffUtil

import com.telvilio.whiteboard.model.Memo

class MemoDiffCallback(
    var newMemos: MutableList<Memo>,
    var oldMemos: MutableList<Memo>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldMemos.size
    }

    override fun getNewListSize(): Int {
        return newMemos.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldMemos[oldItemPosition].id == newMemos[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldMemos[oldItemPosition].updateDate == newMemos[newItemPosition].updateDate
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // DiffUtil's default payload is null, so a changed row gets a full rebind rather than a
        // partial update.
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }
}
