/*
 * Shows a swipeable pager of memo pages that opens at a chosen memo, under a toolbar that shows
 * the current memo's name and pops back when its navigation button is pressed. newInstance packs
 * the selected memo and the full list into the arguments. onViewCreated unpacks them, and
 * setupViewPager then wires up the adapter, the starting page and the title listener.
 */
package com.telvilio.whiteboard.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.telvilio.whiteboard.BaseFragment
import com.telvilio.whiteboard.databinding.PreviewFragmentBinding
import com.telvilio.whiteboard.model.Memo

class PreviewFragment : BaseFragment() {

    private lateinit var binding: PreviewFragmentBinding
    private val mViewModel: PreviewViewModel by viewModels()

    private lateinit var memo: Memo
    private lateinit var memos: List<Memo>

    companion object {
        const val MEMO = "MEMO"
        const val MEMOS = "MEMOS"
        fun newInstance(memo: Memo, memos: List<Memo>) = PreviewFragment().apply {
            arguments = bundleOf(
                MEMO to memo,
                MEMOS to memos,
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PreviewFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = requireArguments()
        memo = bundle.getParcelable<Memo>(MEMO)!!
        // The list is read back as parcelable copies, so lookups among these memos must go through
        // Memo.equals rather than object identity.
        memos = bundle.getParcelableArrayList<Memo>(MEMOS)!!.toList()

        setupViewPager()
    }

    private fun setupViewPager() {
        try {
            binding.toolbar.apply {
                title = memo.memoName
            }
            binding.toolbar.setNavigationOnClickListener {
                parentFragmentManager.popBackStack()
            }

            // indexOf compares by id and file name, which finds the chosen memo among the copies;
            // if no memo matches, it returns -1.
            val index = memos.indexOf(memo)
            // childFragmentManager ties the page fragments to this fragment rather than to the
            // activity.
            val adapter = PagesAdapter(childFragmentManager, memos)
            binding.viewPager.adapter = adapter
            binding.viewPager.currentItem = index

            // Keep the toolbar title in sync with the memo shown on the current page
            binding.viewPager.addOnPageChangeListener(object :
                ViewPager.SimpleOnPageChangeListener() {
                // Each position maps to the same memos index the adapter used, so the title
                // matches the page shown.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    try {
                        val memo = memos[position]
                        binding.toolbar.apply {
                            title = memo.memoName
                        }
                    } catch (e: Exception) {
                    }
                }
            })
        } catch (e: Exception) {
        }
    }
}
