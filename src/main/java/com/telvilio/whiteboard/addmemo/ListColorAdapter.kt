/*
 * Lists color swatches in a RecyclerView and highlights the one equal to colorChecked. The list
 * comes from setColors; while it is null the adapter has no items. Constants.SELECT_COLOR draws a
 * picker icon, and every other value is drawn as a circle by Utils.drawCircle. Tapping an item
 * reports its color through the callback. Only an ordinary color becomes the new checked color.
 */
package com.telvilio.whiteboard.addmemo

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telvilio.whiteboard.R
import com.telvilio.whiteboard.common.Constants
import com.telvilio.whiteboard.common.Utils
import com.telvilio.whiteboard.databinding.ItemColorsBinding

class ListColorAdapter(
    private val onChangeColorListener: (color: Int) -> Unit,
    private var colorChecked: Int
) : RecyclerView.Adapter<ListColorAdapter.ColorViewHolder>() {

    /**
     * Stays null until setColors is called; getItemCount then reports 0.
     */
    private var colors: List<Int>? = null

    /**
     * Runs while colors is still null, so nothing is remapped here. setColors does not re-run the
     * check either.
     */
    init {
        invalidateCheck()
    }

    /**
     * For example, with colors [RED, BLUE, SELECT_COLOR], a call with GREEN ends with colorChecked
     * equal to SELECT_COLOR.
     */
    fun setColorChecked(colorChecked: Int) {
        this.colorChecked = colorChecked
        invalidateCheck()
        notifyDataSetChanged()
    }

    // SELECT_COLOR marks the "other color" entry
    private fun invalidateCheck() {
        // With no list yet, colorChecked keeps whatever value it was given.
        if (colors != null) {
            // A checked color outside the list falls back to the SELECT_COLOR entry, so the
            // other-color item is highlighted.
            if (!colors!!.contains(colorChecked)) {
                colorChecked = Constants.SELECT_COLOR
                notifyDataSetChanged()
            }
        }
    }

    fun setColors(colors: List<Int>?) {
        this.colors = colors
        notifyDataSetChanged()
    }

    inner class ColorViewHolder(private val itemColorsBinding: ItemColorsBinding) :
        RecyclerView.ViewHolder(itemColorsBinding.root) {
        fun bind(color: Int) {
            itemColorsBinding.imgColor.background =
                if (color == Constants.SELECT_COLOR)
                    ContextCompat.getDrawable(
                        itemColorsBinding.root.context,
                        R.drawable.ic_select_color
                    )
                else
                    Utils.drawCircle(color)

            // Only the item equal to colorChecked gets the fixed highlight tint; all others are
            // transparent.
            itemColorsBinding.itemColor.setBackgroundColor(
                if (colorChecked == color)
                    Color.parseColor("#12000000")
                else
                    Color.TRANSPARENT
            )

            itemColorsBinding.itemColor.setOnClickListener {
                // Tapping the picker entry leaves colorChecked unchanged; the callback still
                // receives SELECT_COLOR, and the caller can pick a color and call setColorChecked.
                if (color != Constants.SELECT_COLOR) {
                    colorChecked = color
                }

                // A full refresh is needed because the position of the previously highlighted row
                // is not tracked.
                notifyDataSetChanged()

                onChangeColorListener(color)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val itemColorsBinding =
            ItemColorsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ColorViewHolder(itemColorsBinding)
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        // Only reached when getItemCount is above zero, which requires colors to be non-null.
        holder.bind(colors!![position])
    }

    override fun getItemCount(): Int {
        return colors?.size ?: 0
    }

}
