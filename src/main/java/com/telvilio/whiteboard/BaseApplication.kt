package com.telvilio.whiteboard

import android.app.Application

/**
 * The application named in the manifest; it keeps itself in baseApplication for the code that
 * needs a context outside a screen (SharedPrefsManager, the view model, the list adapter).
 */
class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        baseApplication = this
    }

    companion object {
        var baseApplication: BaseApplication? = null
    }
}
