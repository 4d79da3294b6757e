package com.telvilio.whiteboard

import android.app.ProgressDialog
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * The screens' common base: the banner in each screen's ad frame, the interstitial of the drawing
 * screen and the progress dialog shown while a file is saved or loaded.
 */
open class BaseFragment : Fragment() {
    private var interstitialAd: InterstitialAd? = null
    private var progressDialog: ProgressDialog? = null

    fun loadBanner(adUnitId: String, adFrame: FrameLayout) {
        val adView = AdView(requireContext())
        adView.adUnitId = adUnitId
        adView.adSize = AdSize.BANNER
        adFrame.removeAllViews()
        adFrame.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    fun loadInters(adUnitId: String) {
        InterstitialAd.load(requireContext(), adUnitId, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    interstitialAd = null
                }
            })
    }

    /**
     * Shows the interstitial once; without a loaded ad nothing shows and the screen stays.
     */
    fun showIntersAds() {
        interstitialAd?.show(requireActivity())
        interstitialAd = null
    }

    fun showProgressDialog(message: String) {
        dismissProgressDialog()
        progressDialog = ProgressDialog.show(requireContext(), null, message, true, false)
    }

    fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }
}
