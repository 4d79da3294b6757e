/*
 * Declares a ViewModel with no state or methods of its own.
 */
package com.telvilio.whiteboard.preview

import androidx.lifecycle.ViewModel

class PreviewViewModel : ViewModel()
