/*
 * Declares a ViewModel subclass that adds no state or behaviour of its own.
 */
package com.telvilio.whiteboard.home

import androidx.lifecycle.ViewModel

class HomeViewModel: ViewModel() {
}
