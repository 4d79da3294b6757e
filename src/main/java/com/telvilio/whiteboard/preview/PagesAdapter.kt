/*
 * Feeds a ViewPager one PageMemoFragment per memo in list order; a position indexes the memo list
 * directly, and the list size is the page count.
 */
package com.telvilio.whiteboard.preview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.telvilio.whiteboard.model.Memo

class PagesAdapter(fm: FragmentManager, private val memos: List<Memo>) :
    FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return PageMemoFragment.newInstance(memos[position])
    }

    override fun getCount(): Int {
        return memos.size
    }

}
