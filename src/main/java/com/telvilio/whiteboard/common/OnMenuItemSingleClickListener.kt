/*
 * Debounces toolbar menu clicks. The first click goes to onDebouncedClick and disables the
 * listener, and a Handler on the calling thread's looper re-enables it minimumInterval
 * milliseconds later. Clicks in between are dropped but still reported as handled.
 */
package com.telvilio.whiteboard.common

import android.os.Handler
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

abstract class OnMenuItemSingleClickListener(private val minimumInterval: Long) : Toolbar.OnMenuItemClickListener {
    private var isEnable = true

    override fun onMenuItemClick(clickedView: MenuItem): Boolean {
        if (isEnable) {
            isEnable = false
            Handler().postDelayed({ isEnable = true }, minimumInterval)
            onDebouncedClick(clickedView)
        }
        return true
    }

    abstract fun onDebouncedClick(v: MenuItem)

}
