/*
 * Describes a memo record that can pass through a Bundle as a Parcelable, identified by its id and
 * file name.
 */
package com.telvilio.whiteboard.model

import android.os.Parcel
import android.os.Parcelable
import com.byox.drawview.dictionaries.DrawMove
import java.util.Objects

class Memo(
    var id: Int,

    var fileName: String,

    var memoName: String?,

    var createDate: String?,

    var updateDate: String?,
): Parcelable {
    /**
     * These drawing history fields are never written to the parcel, so a memo read back from one
     * has null history and both indexes at -1.
     */
    var mDrawMoveHistory: List<DrawMove>? = null
    var mDrawMoveHistoryIndex = -1
    var mDrawMoveBackgroundIndex = -1

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes five fields in a fixed order that the private constructor reads back in the same
     * order; changing either side alone misaligns every field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(id)
            writeString(fileName)
            writeString(memoName)
            writeString(createDate)
            writeString(updateDate)
        }
    }
    companion object CREATOR : Parcelable.Creator<Memo> {
        override fun createFromParcel(parcel: Parcel): Memo {
            return Memo(parcel)
        }

        override fun newArray(size: Int): Array<Memo?> {
            return arrayOfNulls(size)
        }
    }
    /**
     * A null file name in the parcel makes the !! throw.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    /**
     * Only id and file name count, so two memos with the same pair are equal even if their names
     * or dates differ; PreviewFragment's indexOf relies on this to find a parceled copy.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null ||
            javaClass != other.javaClass
        ) {
            return false
        }
        val memo = other as Memo
        return id == memo.id && fileName == memo.fileName
    }

    /**
     * Hashes the same two fields that equals compares.
     */
    override fun hashCode(): Int {
        return Objects.hash(id, fileName)
    }
}
