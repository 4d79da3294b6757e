/*
 * Shows the saved memos in a grid and runs the actions on them: open, create, re-sort, change
 * column count, multi-select delete and a per-memo menu. The adapter's callbacks drive the
 * toolbar, switching it between the normal menu and a delete menu whose title counts the checked
 * memos. Tapping a memo's "more" button stores it in mViewModel.memoMore, and every
 * DialogMenuFragment callback afterwards acts on that stored memo, so that assignment must come
 * before any menu action. The view model does the work for delete, rename and gallery export, and
 * its success and loading events come back through the observers in bindViewModel to update the
 * adapter or the UI.
 */
package com.telvilio.whiteboard.home

import android.Manifest
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.telvilio.whiteboard.BaseFragment
import com.telvilio.whiteboard.MainActivity
import com.telvilio.whiteboard.R
import com.telvilio.whiteboard.addmemo.AddMemoFragment
import com.telvilio.whiteboard.addmemo.AddMemoViewModel
import com.telvilio.whiteboard.addmemo.DialogEnterNameFragment
import com.telvilio.whiteboard.addmemo.DialogMenuFragment
import com.telvilio.whiteboard.addmemo.onSaveFileListener
import com.telvilio.whiteboard.common.Constants
import com.telvilio.whiteboard.common.OnMenuItemSingleClickListener
import com.telvilio.whiteboard.common.SharedPrefsManager
import com.telvilio.whiteboard.common.SpacesItemDecoration
import com.telvilio.whiteboard.common.Utils
import com.telvilio.whiteboard.config.ConfigFragment
import com.telvilio.whiteboard.databinding.HomeFragmentBinding
import com.telvilio.whiteboard.model.Memo
import com.telvilio.whiteboard.preview.PreviewFragment
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import jp.wasabeef.recyclerview.animators.LandingAnimator

class HomeFragment : BaseFragment(), DialogMenuFragment.OnDialogMenuListener, onSaveFileListener {
    private lateinit var binding: HomeFragmentBinding
    private lateinit var listMemoAdapter: ListMemoAdapter
    private lateinit var gridLayoutManagerMemos: GridLayoutManager
    /**
     * Scoped to this fragment, so memoMore lives here and survives while the menu and name dialogs
     * are shown as child fragments.
     */
    private val mViewModel: AddMemoViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, 
        container: ViewGroup?, 
        savedInstanceState: Bundle?,
    ): View {
        binding = HomeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * setupRcvMemo must run first because the menu, back and observer handlers all use the
     * lateinit listMemoAdapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRcvMemo()
        setupMenu()
        handleEvent()
        bindViewModel()
        loadBanner(getString(R.string.banner1), binding.adFrame)
    }

    private fun listMemoAdapterCreate() {
        listMemoAdapter = ListMemoAdapter()
        listMemoAdapter.setOnMemoListener(object : onMemoListener {
            override fun onOpenMemo(memo: Memo) {
                (requireActivity() as MainActivity).navController.addFragment(
                    AddMemoFragment.newInstance(memo), 
                    true
                )
            }

            override fun onMore(memo: Memo) {
                // Shared state read later by onShare, onOutputImage, onSaveFile, onEditTitle,
                // onDelete and onPreview.
                mViewModel.memoMore = memo
                DialogMenuFragment.newInstance(false)
                    .show(childFragmentManager, "dialog_menu")
            }

            override fun onMemosChecked(memos: MutableList<Memo>) {
                handleMenuForDelete(memos)
            }
        })
    }

    private fun setupRcvMemo() {
        listMemoAdapterCreate()
        // The column count is read from SharedPrefsManager, so the layout chosen through
        // change_view is kept across launches.
        gridLayoutManagerMemos = GridLayoutManager(requireContext(), SharedPrefsManager.getInstance().spanCount)
        binding.rcvMemos.itemAnimator = LandingAnimator()
        binding.rcvMemos.addItemDecoration(SpacesItemDecoration(Utils.dpToPx(1)))
        binding.rcvMemos.layoutManager = gridLayoutManagerMemos
        binding.rcvMemos.adapter = listMemoAdapter
        listMemoAdapter.setMemos(SharedPrefsManager.getInstance().listMemo)
    }

    internal fun handleMenuForDelete(memos: List<Memo>) {
        // With an empty selection the toolbar goes back to normal: no navigation icon, the title
        // "Memo" and the home menu. Otherwise it shows a back arrow, a count such as "3/10" for 3
        // checked out of 10 items, and the home_delete menu.
        binding.toolbar.navigationIcon = if (memos.isEmpty()) null
        else ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_back_black_24dp)

        // The listener is set again on every call, even when no icon is shown. A tap clears the
        // checks, calls this method again with an empty list to restore the toolbar, and hides the
        // check overlays.
        binding.toolbar.setNavigationOnClickListener {
            listMemoAdapter.resetMemosChecked()
            handleMenuForDelete(arrayListOf())
            resetRcvDelete()
        }
        binding.toolbar.title = if (memos.isEmpty()) "Memo"
        else "${memos.size}/${listMemoAdapter.itemCount}"

        // Clearing first stops a second inflate from adding its items to those already in the
        // menu.
        binding.toolbar.menu?.clear()
        binding.toolbar.inflateMenu(if (memos.isEmpty()) R.menu.home else R.menu.home_delete)
    }

    private fun setupMenu() {
        binding.toolbar.setOnMenuItemClickListener(object : OnMenuItemSingleClickListener(600L) {
            override fun onDebouncedClick(v: MenuItem) {
                when (v.itemId) {
                    R.id.add -> {
                        openAddMemoFragment()
                    }

                    R.id.change_view -> {
                        var spanCount = SharedPrefsManager.getInstance().spanCount

                        // Past four columns the count wraps back to two
                        if (spanCount >= 4) {
                            spanCount = 1
                        }
                        spanCount++
                        gridLayoutManagerMemos.spanCount = spanCount
                        SharedPrefsManager.getInstance().spanCount = spanCount
                        // Marks every item as changed so the cells redraw at the new column width.
                        // A stored count of 4 gives 2, and 2 gives 3.
                        listMemoAdapter.notifyItemRangeChanged(0, listMemoAdapter.itemCount)
                    }

                    R.id.delete -> {
                        // This only asks the view model to delete. The adapter removes rows in the
                        // singleLiveEventDeleteMemoSuccess observer. The toolbar is reset before
                        // the checks are cleared, but it is passed an empty list, so the title
                        // does not depend on that order.
                        listMemoAdapter.memoListChecked.forEach {
                            mViewModel.deleteMemo(it)
                        }
                        handleMenuForDelete(arrayListOf())
                        listMemoAdapter.resetMemosChecked()
                        resetRcvDelete()
                    }

                    R.id.sort -> {
                        AlertDialog.Builder(requireContext(), R.style.MyCustomTheme).apply {
                            setTitle("Menu")
                            val typeSort = SharedPrefsManager.getInstance().typeSort
                            setSingleChoiceItems(
                                Constants.TYPE_SORT,
                                typeSort
                            ) { dialog, which ->
                                SharedPrefsManager.getInstance().typeSort = which
                                // The new sort type is always stored. The list is re-read from
                                // prefs and passed to the adapter only when the choice differs
                                // from the old one, so picking the current entry just closes the
                                // dialog.
                                if (which != typeSort) {
                                    listMemoAdapter.setMemos(SharedPrefsManager.getInstance().listMemo)
                                }
                                dialog.dismiss()
                            }
                            setNegativeButton(getString(R.string.cancel), null)
                        }.create().show()
                    }

                    R.id.config -> {
                        (requireActivity() as MainActivity).navController.addFragment(
                            ConfigFragment.newInstance(),
                            true
                        )
                    }
                }
            }
        })
    }

    internal fun resetRcvDelete() {
        // findViewHolderForAdapterPosition returns only holders laid out on screen. Off-screen
        // positions give null and are skipped, and any exception, such as a failed cast, is
        // swallowed.
        try {
            for (index in 0 until listMemoAdapter.itemCount) {
                val holder =
                    binding.rcvMemos.findViewHolderForAdapterPosition(index) as ListMemoAdapter.MemoViewHolder?
                holder?.let {
                    it.itemMemoBinding.layoutChecked.visibility = View.GONE

                }
            }
        } catch (e: Exception) {
        }
    }

    private fun handleEvent() {
        binding.btnAdd.setOnClickListener {
            openAddMemoFragment()
        }

        // Tied to viewLifecycleOwner, so the callback is removed with the view. While memos are
        // checked, back leaves selection mode. Otherwise it finishes the whole activity instead of
        // popping a fragment.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (listMemoAdapter.memoListChecked.isNotEmpty()) {
                        resetRcvDelete()
                        listMemoAdapter.resetMemosChecked()
                        handleMenuForDelete(arrayListOf())
                    } else {
                        requireActivity().finish()
                    }
                }

            },
        )
    }

    internal fun openAddMemoFragment() {
        (requireActivity() as MainActivity).navController.addFragment(
            AddMemoFragment.newInstance(null),
            true
        )
    }

    companion object {
        fun newInstance() = HomeFragment()
    }

    private fun bindViewModel() {
        // Rename results from onSaveFile come back here and update the matching adapter row.
        mViewModel.singleLiveEventUpdateMemoSuccess.observe(viewLifecycleOwner) {
            listMemoAdapter.updateMemo(it)
        }

        mViewModel.singleLiveEventDeleteMemoSuccess.observe(viewLifecycleOwner) {
            listMemoAdapter.deleteMemo(it)
        }

        mViewModel.singleLiveEventSaveFileGallerySuccess.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), "Complete $it", Toast.LENGTH_SHORT).show()
        }

        // Loading events arrive as true and later false around the gallery save, opening and then
        // closing the "Saving" dialog.
        mViewModel.singleLiveEventShowLoading.observe(viewLifecycleOwner) {
            if (it) {
                showProgressDialog("Saving")
            } else {
                dismissProgressDialog()
            }
        }
    }

    override fun onShare() {
        val context = requireContext()
        // The file is expected directly under the app's internal files directory. A memo with
        // fileName "n" resolves to filesDir + "/n".
        val path = context.filesDir.toString() + "/" + mViewModel.memoMore.fileName
        Utils.shareFile(context, File(path))
    }

    override fun onOutputImage() {
        val rxPermissions = RxPermissions(requireActivity())
        // Only the result of the permission request is handled. The error consumer is empty, so a
        // failed request does nothing.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe({
            if (it) {
                Glide.with(requireContext())
                    .asBitmap()
                    .load(File(requireActivity().filesDir.toString() + "/" + mViewModel.memoMore.fileName))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?,
                        ) {
                            // The view model saves the bitmap. Progress and the "Complete" toast
                            // come through the observers in bindViewModel.
                            mViewModel.saveFileToGallery(resource)
                        }

                    })
            } else {
                Toast.makeText(requireContext(), "Need permission to save file", Toast.LENGTH_SHORT).show()
            }
        }, {})
    }

    override fun onSave() {

    }

    override fun onCloseNotSave() {

    }

    override fun onSaveFile(name: String) {
        // Renames the memo chosen through onMore, which onEditTitle passes to the name dialog.
        mViewModel.changeMemoName(mViewModel.memoMore, name)
    }

    override fun onEditTitle() {
        DialogEnterNameFragment.newInstance(mViewModel.memoMore)
            .show(childFragmentManager, "save_file")
    }

    override fun onDelete() {
        // Deletion of memoMore waits for the user to confirm. Cancel only dismisses the dialog.
        AlertDialog.Builder(requireContext(), R.style.MyCustomTheme)
            .setTitle(R.string.confirmation)
            .setMessage(R.string.delete_memo)
            .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                mViewModel.deleteMemo(mViewModel.memoMore)
                dialog.dismiss()
            }.setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }.create().show()

    }

    /**
     * Passes the selected memo together with the adapter's full current list.
     */
    override fun onPreview() {
        (requireActivity() as MainActivity).navController.addFragment(
            PreviewFragment.newInstance(mViewModel.memoMore, listMemoAdapter.memos),
            true
        )
    }
}
