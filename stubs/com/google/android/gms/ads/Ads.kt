// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the banner view and
// request types that BaseFragment uses. It loads no ad: a banner stays empty, as on no fill.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize private constructor() {
    companion object {
        @JvmField
        val BANNER = AdSize()
    }
}

class LoadAdError(val code: Int, val message: String)

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null
    var adSize: AdSize? = null

    /**
     * Does nothing, unlike the SDK, which requests an ad.
     */
    fun loadAd(request: AdRequest) {
    }
}
