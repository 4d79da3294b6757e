/*
 * Shows and edits app settings kept in SharedPrefsManager: the screen opened at startup,
 * auto-save, and how the note list is laid out. onCreateView inflates the binding, then
 * onViewCreated wires every control in handleEvent, so handleEvent must run only after binding is
 * set. Each setting reads its stored value to fill its row, and each tap writes the new value back
 * and updates that row's text or checkbox directly. The screen also shows the version name and
 * opens two outside pages.
 */
package com.telvilio.whiteboard.config

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.telvilio.whiteboard.BaseFragment
import com.telvilio.whiteboard.R
import com.telvilio.whiteboard.common.SharedPrefsManager
import com.telvilio.whiteboard.common.Utils
import com.telvilio.whiteboard.databinding.ConfigFragmentBinding

class ConfigFragment : BaseFragment() {
    companion object {
        fun newInstance() = ConfigFragment()
    }

    /**
     * Set in onCreateView; reading it before then throws, since it is lateinit.
     */
    private lateinit var binding: ConfigFragmentBinding
    private val mViewModel: ConfigViewModel by viewModels()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConfigFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleEvent()
    }

    private fun handleEvent() {
        //Screen open
        val fragmentItems = arrayOf(
            "Show note list",
            "Open new note"
        )
        // The stored startup value is used as an index into fragmentItems, so it must be 0 or 1;
        // for example, 1 shows "Open new note".
        binding.tvScreenOpen.text = fragmentItems[SharedPrefsManager.getInstance().fragmentStartup]
        binding.btnAppStartupScreen.setOnClickListener {
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(requireContext(), R.style.MyCustomTheme)
            builder.setTitle(getString(R.string.at_application_startup))

            // Read again on each click so the dialog marks the latest stored choice.
            val checkedItem: Int = SharedPrefsManager.getInstance().fragmentStartup
            builder.setSingleChoiceItems(
                fragmentItems,
                checkedItem
            ) { dialog, which ->
                SharedPrefsManager.getInstance().fragmentStartup = which
                // Picking a row saves it and closes the dialog at once, while Cancel leaves the
                // stored value unchanged.
                binding.tvScreenOpen.text = fragmentItems[which]
                dialog.dismiss()
            }

            builder.setNegativeButton(getString(R.string.cancel), null)

            val alertDialog: AlertDialog = builder.create()
            alertDialog.show()
        }

        //Auto save
        binding.checkboxAutoSave.isChecked = SharedPrefsManager.getInstance().isAutoSave
        binding.btnAutoSave.setOnClickListener {
            // Toggles from the stored value, not the checkbox, so a stored true becomes false in
            // both the checkbox and the prefs.
            val isAutoSave = SharedPrefsManager.getInstance().isAutoSave
            binding.checkboxAutoSave.isChecked = !isAutoSave
            SharedPrefsManager.getInstance().isAutoSave = !isAutoSave
        }

        //Note list
        val typeItems = arrayOf(
            "Adjust to aspect ratio",
            "Square"
        )
        // The same index rule holds here: typeList must be 0 or 1, where 1 shows "Square".
        binding.tvTypeList.text = typeItems[SharedPrefsManager.getInstance().typeList]
        binding.btnNoteList.setOnClickListener {
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(requireContext(), R.style.MyCustomTheme)
            builder.setTitle(getString(R.string.note_list))

            val checkedItem: Int = SharedPrefsManager.getInstance().typeList
            builder.setSingleChoiceItems(
                typeItems,
                checkedItem
            ) { dialog, which ->
                SharedPrefsManager.getInstance().typeList = which
                binding.tvTypeList.text = typeItems[which]
                dialog.dismiss()
            }

            builder.setNegativeButton(getString(R.string.cancel), null)

            val alertDialog: AlertDialog = builder.create()
            alertDialog.show()
        }

        //App version
        binding.tvAppVersion.text = Utils.getVersionName(requireContext())
        binding.toolbar.setNavigationOnClickListener {
            // The toolbar's back arrow pops this fragment off the parent back stack.
            parentFragmentManager.popBackStack()
        }
        //Privacy policy
        binding.btnPrivacyPolicy.setOnClickListener {
            // Hands the page address to Utils.intentUrl with this fragment's context.
            Utils.intentUrl(requireContext(), "https://www.notesapp.example/pages/privacy-policy")
        }
        binding.btnLicense.setOnClickListener {
            Utils.intentUrl(requireContext(), "https://www.notesapp.example/pages/terms-of-service")
        }
    }
}
