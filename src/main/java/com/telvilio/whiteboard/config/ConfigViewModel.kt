/*
 * Declares an empty ViewModel with no state or methods of its own.
 */
package com.telvilio.whiteboard.config

import androidx.lifecycle.ViewModel

class ConfigViewModel : ViewModel()
