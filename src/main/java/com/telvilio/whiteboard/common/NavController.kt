/*
 * Shows fragments in one container view through a FragmentManager. addFragment replaces the shown
 * fragment and records the change on the back stack, with optional slide animations, so
 * popFragment can undo it. addAsRoot first empties the back stack and then replaces the fragment
 * without recording it, so the new fragment becomes the bottom of navigation.
 */
package com.telvilio.whiteboard.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.telvilio.whiteboard.R

class NavController private constructor() {
    private var fragmentManager: FragmentManager? = null
    private var containerId = 0

    constructor(fragmentManager: FragmentManager?, containerId: Int) : this() {
        this.fragmentManager = fragmentManager
        this.containerId = containerId
    }

    fun addFragment(fragment: Fragment, isAnimation: Boolean) {
        val fragmentTransaction = fragmentManager!!.beginTransaction()
        if (isAnimation) {
            fragmentTransaction.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right

            )
        }
        // The fragment's class name serves as both its tag and its back-stack entry name. A null
        // manager given to the constructor fails here with a NullPointerException.
        fragmentTransaction.replace(containerId, fragment, fragment.javaClass.name)
            .addToBackStack(fragment.javaClass.name).commit()
    }

    private fun replaceFragment(fragment: Fragment) {
        // commitAllowingStateLoss lets this run even after the host's state is saved, though the
        // change may then be lost on restore.
        fragmentManager!!.beginTransaction()
            .replace(containerId, fragment, fragment.javaClass.name)
            .commitAllowingStateLoss()
    }

    fun addAsRoot(fragment: Fragment) {
        clearAllFragment()
        replaceFragment(fragment)
    }

    fun popFragment() {
        fragmentManager!!.popBackStack()
    }

    private fun clearAllFragment() {
        if (fragmentManager!!.backStackEntryCount <= 0) {
            return
        }
        val firstFragmentEntry = fragmentManager!!.getBackStackEntryAt(0)
        // Pops synchronously back to the first entry, inclusive, so the back stack is already
        // empty when addAsRoot goes on to call replaceFragment.
        fragmentManager!!.popBackStackImmediate(
            firstFragmentEntry.id,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }

}
