/*
 * Wraps a Yandex native ad load in a Single that emits a YandexBannerAd or an error. The request
 * is built from the targeting params, and a NativeAdLoader is started with a listener that
 * completes the emitter; disposing the Single cancels the load. On success, the ad's info text is
 * parsed into a link text and a color, and a click listener is attached before the ad is emitted.
 * Results are observed on the ui scheduler.
 */
package app.interactor;

import android.graphics.Color;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;

import io.reactivex.Single;

import app.chat.repository.impl.SecurityRepositoryImpl;
import base.core.app.feedback.schedulers.SchedulerProvider;
import app.ext.emitError;
import app.ext.emitSuccess;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.ext.ui.fragment.banner.AdParams;
import ru.telralor.uivm.banner.YandexBannerAd;

class YandexBannerSource(
    private val schedulers: SchedulerProvider
) {
    fun createBannerAd(params: Map<String, String?>?, populateStub: Boolean = true) =
        Single
            .create<YandexBannerAd> { emitter ->
                val adRequestConfigBuilder = NativeAdRequestConfiguration.Builder("YOUR_AD_UNIT_ID")
                // populateStub, true by default, selects buildSecondaryParams over buildParams for the
                // same map.
                adRequestConfigBuilder.setParameters(
                    if (populateStub) AdParams.buildSecondaryParams(params) else AdParams.buildParams(params)
                )
                // The loader takes the application instance from MosruApp.getInstance() as its
                // context.
                val nativeAdLoader = NativeAdLoader(MosruApp.getInstance())
                val adLoadListener = object : NativeAdLoadListener {
                    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                        // A load failure becomes a RuntimeException carrying the error
                        // description.
                        emitter.emitError(RuntimeException("adRequestError: ${adRequestError.description}"))
                    }

                    override fun onAdLoaded(nativeAd: NativeAd) {
                        try {
                            // info carries the text between '%' and '/' and the color between '/' and the last '&'
                            val info = nativeAd.info
                            // A missing '%' makes indexOf return -1, so inc() starts the link at
                            // 0. For example, info "Go%Shop now/#FF8800&x" gives link "Shop now"
                            // and color "#FF8800".
                            val linkStart = info?.indexOf('%')?.inc() ?: 0
                            val linkStop = info?.indexOf('/') ?: 0
                            val link = info?.substring(linkStart, linkStop)
                            val colorStart = info?.indexOf('/')?.inc() ?: 0
                            val colorStop = info?.lastIndexOf('&') ?: 0
                            val color = info?.substring(colorStart, colorStop)?.trim()
                            // A null or unparsable color, or markers out of order for substring,
                            // throws here and is reported through the catch below.
                            val parsedColor = Color.parseColor(color)
                            nativeAd.setNativeAdEventListener(object : NativeAdEventListener {
                                override fun onAdClicked() {
                                    // A click sets the static sKeyGuard flag on
                                    // SecurityRepositoryImpl, and the other callbacks do nothing.
                                    SecurityRepositoryImpl.sKeyGuard = true
                                }

                                override fun onLeftApplication() {}

                                override fun onReturnedToApplication() {}

                                override fun onImpression(impressionData: ImpressionData?) {}
                            })
                            emitter.emitSuccess(YandexBannerAd(nativeAd, parsedColor, link ?: ""))
                        } catch (e: Throwable) {
                            // Any throwable from parsing or listener setup becomes an error
                            // emission instead of escaping the SDK callback.
                            emitter.emitError(e)
                        }
                    }
                }
                nativeAdLoader.setNativeAdLoadListener(adLoadListener)
                nativeAdLoader.loadAd(adRequestConfigBuilder.build())
                // Disposing the Single calls cancelLoading on this loader.
                emitter.setCancellable { nativeAdLoader.cancelLoading() }
            }
            .observeOn(schedulers.ui())
}
