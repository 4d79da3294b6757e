/*
 * Lists pencil widths as black circles sized from each width and highlights the entry equal to
 * widthChecked. Tapping an entry stores its width, redraws every row so only that entry is
 * highlighted, then reports the width to onWidthPencilChange. The starting selection comes from
 * the constructor. Unlike shapeChecked in the shape adapter, reassigning widthChecked from outside
 * does not refresh the list by itself.
 */
package com.telvilio.whiteboard.addmemo

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvilio.whiteboard.common.Utils
import com.telvilio.whiteboard.databinding.ItemPencilWidthBinding

class ListWidthPencilAdapter(
  private val listWidth: List<Int>,
  private val onWidthPencilChange: (Int) -> Unit,
  widthChecked: Int
) :
  RecyclerView.Adapter<ListWidthPencilAdapter.ViewHolder>() {
  var widthChecked = widthChecked

  inner class ViewHolder(private val itemPencilWidthBinding: ItemPencilWidthBinding) :
    RecyclerView.ViewHolder(itemPencilWidthBinding.root) {
    fun bind(width: Int) {
      // Both sides are scaled by 0.7 and truncated, so a width of 20 gives a 14 by 14 pixel
      // circle.
      itemPencilWidthBinding.imgWidthPencil.layoutParams.width =
        (width * 0.7).toInt()
      itemPencilWidthBinding.imgWidthPencil.layoutParams.height = (width * 0.7).toInt()
      itemPencilWidthBinding.imgWidthPencil.background = Utils.drawCircle(Color.BLACK)

      // Matching is by value, so duplicate widths in listWidth would all highlight together.
      val isSelected = widthChecked == width;
      itemPencilWidthBinding.itemWidthPencil.setBackgroundColor(if (isSelected) Color.parseColor("#12000000") else Color.TRANSPARENT)
      itemPencilWidthBinding.itemWidthPencil.setOnClickListener {
        widthChecked = width
        notifyDataSetChanged()
        onWidthPencilChange(widthChecked)
      }
    }

  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    val binding = ItemPencilWidthBinding.inflate(layoutInflater, parent, false)
    return ViewHolder(binding)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.bind(listWidth[position])
  }

  override fun getItemCount(): Int {
    return listWidth.size
  }
}
