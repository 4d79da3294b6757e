// Stand-in for the Google Mobile Ads SDK's interstitial (an ad service, not rebuilt here): every
// load fails with no fill, so the app's own no-ad paths run.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(ad: InterstitialAd) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class InterstitialAd {
    abstract fun show(activity: Activity)

    companion object {
        const val ERROR_CODE_NO_FILL = 3

        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            // Fails at once, unlike the SDK, which loads asynchronously.
            callback.onAdFailedToLoad(LoadAdError(ERROR_CODE_NO_FILL, "No fill"))
        }
    }
}
