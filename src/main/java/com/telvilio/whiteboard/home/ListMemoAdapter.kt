/*
 * Shows memos as a grid of Glide-loaded thumbnails read from the app's files directory, each with
 * a name row. setMemos replaces the list through a DiffUtil pass, while updateMemo and deleteMemo
 * edit single positions. A long press starts a check mode in which the click, long-press and
 * overlay handlers share memoListChecked and report each change to the onMemoListener.
 * updateImageRatio rebinds all rows when the row height rule changes.
 */
package com.telvilio.whiteboard.home

import android.app.Activity
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.telvilio.whiteboard.BaseApplication
import com.telvilio.whiteboard.R
import com.telvilio.whiteboard.common.Constants
import com.telvilio.whiteboard.common.MemoDiffCallback
import com.telvilio.whiteboard.common.SharedPrefsManager
import com.telvilio.whiteboard.common.Utils
import com.telvilio.whiteboard.databinding.ItemMemoBinding
import com.telvilio.whiteboard.model.Memo
import java.io.File

class ListMemoAdapter : RecyclerView.Adapter<ListMemoAdapter.MemoViewHolder>() {



    /**
     * Backing list whose order is the adapter position; every mutation below is paired with a
     * notify call or a diff dispatch.
     */
    private val memoItems: MutableList<Memo> = ArrayList()

    val memos: List<Memo>
        get() = memoItems

    fun setMemos(memos: List<Memo>) {
        // The diff is computed while memoItems still holds the old rows; the incoming list is
        // copied both into the callback and into memoItems, so later changes to the caller's list
        // don't reach the adapter.
        val result = DiffUtil.calculateDiff(MemoDiffCallback(memos.toMutableList(), memoItems))
        memoItems.clear()
        memoItems.addAll(memos)
        result.dispatchUpdatesTo(this)
    }

    private var onMemoListener: onMemoListener? = null

    fun setOnMemoListener(onMemoListener: onMemoListener) {
        this.onMemoListener = onMemoListener
    }


    private var isCanCheck: Boolean = false;
    /**
     * The same list instance is passed to onMemosChecked each time, so a listener holding it sees
     * later checks and unchecks.
     */
    val memoListChecked: MutableList<Memo> = ArrayList()

    /**
     * Sends no notify, so overlays already on screen stay until their rows are rebound.
     */
    fun resetMemosChecked() {
        memoListChecked.clear()
        isCanCheck = false;
    }

    fun updateMemo(memo: Memo) {
        try {
            // Matching uses Memo equality; a memo not found is treated as new and inserted at the
            // top, position 0.
            val index = memoItems.indexOf(memo);
            if (index != -1) {
                memoItems[index] = memo
                notifyItemChanged(index);
            } else {
                memoItems.add(0, memo);
                notifyItemInserted(0);
            }
        } catch (ex: Exception) {

        }
    }

    fun deleteMemo(memo: Memo) {
        try {
            val index = memoItems.indexOf(memo);

            if (index != -1) {
                memoItems.removeAt(index)
                notifyItemRemoved(index);
            }
        } catch (ex: Exception) {

        }
    }
    /**
     * KEEP_RATIO -> item height fills its share of the screen height (h_span_image)
     * otherwise -> item height equals the span width
     */
    private var ratio = SharedPrefsManager.getInstance().typeList

    /**
     * Every row's height depends on ratio, so the whole list is rebound rather than single items.
     */
    fun updateImageRatio(type: Int) {
        ratio = type;
        notifyDataSetChanged();
    }
    // extra height reserved below the image for the name row
    private val nameRowHeight: Int =
        BaseApplication.baseApplication!!.resources.getDimensionPixelOffset(R.dimen.dp_40)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemoViewHolder {
        return MemoViewHolder(
            ItemMemoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        );
    }

    override fun onBindViewHolder(holder: MemoViewHolder, position: Int) {
        holder.bind(memoItems[position]);
    }

    override fun getItemCount() = memoItems.size;


    inner class MemoViewHolder(var itemMemoBinding: ItemMemoBinding) :
        RecyclerView.ViewHolder(itemMemoBinding.root) {

        // The thumbnail request of the memo last bound here, cleared when the holder is rebound.
        private var target: SimpleTarget<Drawable?>? = null

        fun bind(memo: Memo) {

            itemMemoBinding.layoutName.visibility = View.INVISIBLE

            // The view's context is cast to Activity, so the list must be inflated from an
            // Activity context.
            val activity = itemMemoBinding.drawView1.context as Activity;
            val screenSize = Utils.screenSize(activity);
            // Integer share of the usable height minus the name row: with a 2340 px screen, 60 px
            // status bar, 140 px toolbar, spanCount 2 and a 105 px name row, (2340-60-140)/2-105 =
            // 965.
            val h_span_image =
                (screenSize.second - Utils.statusBarHeight(activity) - Utils.toolbarHeight(activity)) / SharedPrefsManager.getInstance().spanCount - nameRowHeight;
            val w_span_image =
                screenSize.first / SharedPrefsManager.getInstance().spanCount;
            // images are decoded at half the displayed size
            val factor = 0.5;

            // KEEP_RATIO gives 965 in that example; any other type gives a square of the span
            // width, e.g. 1080/2 = 540.
            val height = if (ratio == Constants.KEEP_RATIO) h_span_image else (screenSize.first / SharedPrefsManager.getInstance().spanCount);
            Log.d("List" , "height item ${height} "+ " height span ${h_span_image} " + " name row ${nameRowHeight}")

            Glide.with(itemMemoBinding.drawView1).clear(target)
            // Both caches are skipped, so each bind reads the file from disk; the decode size is
            // halved, e.g. 270 by 482 for a 540 by 965 cell.
            target = Glide.with(itemMemoBinding.drawView1)
                .load(File((itemMemoBinding.drawView1.context.filesDir.toString() + "/" + memo.fileName)))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .apply(
                    RequestOptions()
                        .override(((w_span_image * factor).toInt()), ((height * factor).toInt()))
                )
                .into(object : SimpleTarget<Drawable?>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable?>?
                    ) {
                        // Heights are applied only once the image is ready; the row becomes image
                        // plus name row, 965 + 105 = 1070 in the example.
                        itemMemoBinding.drawView1.layoutParams.height = height;
                        itemMemoBinding.tvName.text = memo.memoName;
                        itemMemoBinding.drawView1.setImageDrawable(resource);
                        itemMemoBinding.layoutName.visibility = View.VISIBLE
                        itemView.layoutParams.height = height + nameRowHeight;
                    }
                });

            val isChecked = isCanCheck && memoListChecked.contains(memo);

            itemMemoBinding.layoutChecked.visibility = if (isChecked) View.VISIBLE else View.GONE

            itemView.setOnClickListener {
                if (isCanCheck) {
                    // A memo is held once, however often it is tapped in check mode.
                    if (!memoListChecked.contains(memo)) memoListChecked.add(memo)
                    itemMemoBinding.layoutChecked.visibility = View.VISIBLE;
                    onMemoListener?.onMemosChecked(memoListChecked);
                } else if (onMemoListener != null) onMemoListener?.onOpenMemo(memo);
            }

            // Tapping the overlay unchecks the memo; once none remain check mode ends, and the
            // listener still gets the now empty list.
            itemMemoBinding.layoutChecked.setOnClickListener {
                if (memoListChecked.contains(memo)) {
                    memoListChecked.remove(memo);
                    itemMemoBinding.layoutChecked.visibility = View.GONE;
                }
                if (memoListChecked.isEmpty()) {
                    isCanCheck = false;
                }

                onMemoListener?.onMemosChecked(memoListChecked);
            }

            // A long press enters check mode and checks this memo; a checked memo is not added again.
            itemView.setOnLongClickListener {
                isCanCheck = true;
                if (!memoListChecked.contains(memo)) memoListChecked.add(memo);
                onMemoListener?.onMemosChecked(memoListChecked);
                itemMemoBinding.layoutChecked.visibility = View.VISIBLE;
                return@setOnLongClickListener true;
            }

            // Whether the more button responds is fixed at bind time from isCanCheck; in check
            // mode it gets no listener.
            itemMemoBinding.imgMore.setOnClickListener(if (isCanCheck) null else View.OnClickListener {
                onMemoListener?.onMore(memo)
            })
            Log.d("List", "bind")

        }
}
}
