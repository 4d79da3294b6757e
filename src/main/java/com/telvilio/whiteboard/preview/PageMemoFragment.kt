/*
 * Shows one memo's image file as a single pager page. newInstance stores the memo in the
 * arguments, onCreateView inflates the binding, and onViewCreated reads the memo back and loads
 * its file from the app's files directory into the image view.
 */
package com.telvilio.whiteboard.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.telvilio.whiteboard.databinding.PageMemoFragmentBinding
import com.telvilio.whiteboard.model.Memo
import java.io.File

class PageMemoFragment : Fragment() {

    /**
     * Set in onCreateView and then read with !!, so it must not be touched before the view exists.
     */
    private var binding: PageMemoFragmentBinding? = null

    private lateinit var memo: Memo

    companion object {
        const val MEMO = "MEMO"
        fun newInstance(memo: Memo) = PageMemoFragment().apply {
            arguments = bundleOf(
                MEMO to memo,
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PageMemoFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = requireArguments()
        // The memo must have been put there by newInstance; if the argument is missing, the !!
        // throws.
        memo = bundle.getParcelable<Memo>(MEMO)!!

        // Both the disk and memory caches are skipped, so the file is decoded from disk on every
        // load and a file rewritten under the same name shows its new content.
        Glide.with(requireActivity())
            .load(File("${requireActivity().filesDir.toString()}/${memo.fileName}"))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(binding!!.img)
    }
}
