/*
 * Shows a dialog with one text field for the name under which to save, filled with Utils.now() or,
 * when a memo was passed to newInstance, with that memo's name. The OK click handler is attached
 * in the show listener, so the dialog stays open while the trimmed name is empty and shows an
 * error, which typing clears. A non-empty name goes to the parent fragment, which must implement
 * onSaveFileListener, and then the dialog closes.
 */
package com.telvilio.whiteboard.addmemo

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.telvilio.whiteboard.R
import com.telvilio.whiteboard.common.Utils
import com.telvilio.whiteboard.databinding.DialogEnterNameBinding
import com.telvilio.whiteboard.model.Memo

class DialogEnterNameFragment : DialogFragment() {
    companion object {
        private const val MEMO = "memo"

        fun newInstance(memo: Memo? = null): DialogEnterNameFragment {
            val args = bundleOf(MEMO to memo)
            val fragment = DialogEnterNameFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Read once from the arguments on first use; null when newInstance was called without a memo.
     */
    private val memo by lazy { requireArguments().getParcelable<Memo>(MEMO) }

    /**
     * Cast again on every access; fails with a cast exception if there is no parent fragment or it
     * does not implement the interface.
     */
    private val onSaveFileListener: onSaveFileListener
        get() = parentFragment as onSaveFileListener

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogEnterNameBinding.inflate(LayoutInflater.from(requireContext()))

        binding.edtName.setText(Utils.now())

        // Replaces the default text set just above, so an existing memo keeps its own name.
        if (memo != null) {
            binding.edtName.setText(memo?.memoName)
        }

        // The null click listener stops AlertDialog from closing by itself on OK; the real handler
        // is attached once the dialog is shown.
        val builder = AlertDialog.Builder(requireContext(), R.style.MyCustomTheme)
            .setView(binding.root)
            .setTitle(R.string.save)
            .setPositiveButton(R.string.ok, null)

        binding.edtName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.textInputLayout.error = null
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        val dialog = builder.create()

        // getButton only returns the button after the dialog is shown, so the OK handler is
        // attached here.
        dialog.setOnShowListener { dialogInterface ->
            val b = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            b.setOnClickListener {
                // Trims characters at or below a space from both ends, so an input of "   "
                // becomes empty and shows the error.
                val fileName = binding.edtName.text.toString().trim { it <= ' ' }

                if (fileName.isEmpty()) {
                    binding.textInputLayout.error = getString(R.string.pls_enter_name)
                } else {
                    onSaveFileListener.onSaveFile(fileName)

                    dialogInterface.dismiss()
                }
            }
        }

        return dialog
    }

}
