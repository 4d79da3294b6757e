/*
 * Shows a fixed list of shapes as selectable rows and highlights the one held in shapeChecked with
 * a faint translucent black background. A tap on a row records that shape as checked, redraws
 * every row so the old highlight clears, then passes the shape to the callback given at
 * construction. Setting shapeChecked from outside redraws the list the same way, through its
 * setter.
 */
package com.telvilio.whiteboard.addmemo

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvilio.whiteboard.databinding.ItemShapeBinding
import com.telvilio.whiteboard.model.Shape

class ListShapeAdapter(private val shapes: List<Shape>,private val onShapeListener: (Shape) -> Unit) :
  RecyclerView.Adapter<ListShapeAdapter.ShapeViewHolder>() {

  var shapeChecked: Shape? = null
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  inner class ShapeViewHolder(private val binding: ItemShapeBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(shape: Shape) {
      // The check uses Shape equality, so any shape equal to shapeChecked is highlighted, and a
      // null selection highlights nothing.
      binding.shape.setBackgroundColor(if (shape == shapeChecked) Color.parseColor("#12000000") else Color.TRANSPARENT)
      binding.img.setImageResource(shape.img)

      binding.shape.setOnClickListener {
        // Assigning here goes through the property setter, which itself calls
        // notifyDataSetChanged.
        shapeChecked = shape
        notifyDataSetChanged()
        onShapeListener(shape)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShapeViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    val binding = ItemShapeBinding.inflate(layoutInflater, parent, false)
    return ShapeViewHolder(binding)
  }

  override fun onBindViewHolder(holder: ShapeViewHolder, position: Int) {
    holder.bind(shapes[position])
  }

  override fun getItemCount(): Int {
    return shapes.size
  }
}
