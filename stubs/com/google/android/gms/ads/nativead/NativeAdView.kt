// Stand-in for the Google Mobile Ads SDK's native ad views (an ad service, not rebuilt here): the
// two view types that the ad_unified layout and AdUnifiedBinding name, plain containers.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
