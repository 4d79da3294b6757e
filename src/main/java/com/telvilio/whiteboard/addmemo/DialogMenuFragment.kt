/*
 * Shows a menu dialog whose rows depend on the isAdd argument. In add mode, Save and
 * Close-not-save are visible and Edit title, Delete and Preview are hidden. Otherwise it is the
 * reverse. Share and Output image are not toggled. Every row calls the matching method on the
 * parent fragment's OnDialogMenuListener and then dismisses the dialog. The CLOSE button only
 * dismisses it.
 */
package com.telvilio.whiteboard.addmemo

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.telvilio.whiteboard.R
import com.telvilio.whiteboard.databinding.DialogMenuBinding

class DialogMenuFragment : DialogFragment() {

    companion object {
        /**
         * Public key for the Boolean argument that newInstance stores.
         */
        const val IS_ADD = "is_add"

        fun newInstance(isAdd: Boolean): DialogMenuFragment {
            val args = bundleOf(IS_ADD to isAdd)
            val fragment = DialogMenuFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * requireArguments throws if the fragment has no arguments; a missing key reads as false,
     * which selects the non-add rows.
     */
    private val isAdd by lazy { requireArguments().getBoolean(IS_ADD, false) }

    /**
     * The parent fragment must implement the interface, or this cast throws on the first row tap.
     */
    private fun getOnDialogMenuListener(): OnDialogMenuListener {
        return parentFragment as OnDialogMenuListener
    }

    /**
     * Has one callback per menu row; the host decides what each action does.
     */
    interface OnDialogMenuListener {
        fun onSave()
        fun onCloseNotSave()
        fun onShare()
        fun onDelete()
        fun onEditTitle()
        fun onOutputImage()
        fun onPreview()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.MyCustomTheme)
        val binding = DialogMenuBinding.inflate(LayoutInflater.from(requireContext()))
        // Add mode and edit mode show disjoint sets of rows, so each row's visibility follows
        // isAdd or its negation.
        binding.layoutSave.isVisible = isAdd
        binding.layoutCloseNotSave.isVisible = isAdd
        binding.layoutEditTitle.isVisible = !isAdd
        binding.layoutDelete.isVisible = !isAdd
        binding.layoutPreview.isVisible = isAdd.not()

        // The callback runs before dismiss, while the dialog is still attached to the parent.
        binding.layoutSave.setOnClickListener {
            getOnDialogMenuListener().onSave()
            dismiss()
        }

        binding.layoutCloseNotSave.setOnClickListener {
            getOnDialogMenuListener().onCloseNotSave()
            dismiss()
        }

        binding.layoutShare.setOnClickListener {
            getOnDialogMenuListener().onShare()
            dismiss()
        }

        binding.layoutOutputImage.setOnClickListener {
            getOnDialogMenuListener().onOutputImage()
            dismiss()
        }

        binding.layoutEditTitle.setOnClickListener {
            getOnDialogMenuListener().onEditTitle()
            dismiss()
        }

        binding.layoutDelete.setOnClickListener {
            getOnDialogMenuListener().onDelete()
            dismiss()
        }

        binding.layoutPreview.setOnClickListener {
            getOnDialogMenuListener().onPreview()
            dismiss()
        }

        // The title and button label are fixed literals, not string resources.
        builder.setTitle("Menu")
            .setView(binding.root)
            .setPositiveButton("CLOSE") { dialog, _ ->
                dialog.dismiss()
            }

        return builder.create()
    }
}
