/*
 * Loads Yandex Mobile Ads content into views the caller already owns and switches their visibility
 * around each load. initAds handles a native ad: it hides the ad container, shows a skeleton
 * placeholder and requests an ad for the region and screen type. When the loader calls back, it
 * either binds the ad into the NativeAdView and reveals the container, or just removes the
 * placeholder. loadBannerAd configures a BannerAdView, requests a banner and shows it once loaded.
 * Both methods start asynchronous loads and return before any callback runs.
 */
package com.zaltalor.kvrachu.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.Region;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;

@SuppressWarnings("unused")
public class AdsHelper {
    public static String DOCTOR_RECORD_SCREEN = "doctor_record_screen";
    public static String DOCTOR_SCHEDULE_SCREEN = "doctor_shedule_screen";
    public static String SPECIALITY_RECORD_SCREEN = "speciality_record_screen";
    public static String SPECIALITY_SCHEDULE_SCREEN = "speciality_shedule_screen";
    public static String SCHEDULE_SCREEN = "schedule_screen";
    public static String CARD_SCREEN = "card_screen";
    public static String MAIN_SCREEN = "main_screen";

    /**
     * When the region has mobile ads turned off, or type is null or empty, this only hides the
     * skeleton, and the container's visibility stays as the caller set it. Otherwise
     * region.getAdId(type) supplies the ad unit id, so type decides which unit the screen
     * requests.
     */
    public static void initAds(Region region, String type, View adContainer, NativeAdView adView, SkeletonLayout skeletonLayout) {
        if (region.isMobileAdsEnabled() && !TextUtils.isEmpty(type)) {
            NativeAdLoader nativeAdLoader = new NativeAdLoader(adView.getContext());
            nativeAdLoader.setNativeAdLoadListener(new NativeAdLoadListener() {
                @Override
                public void onAdFailedToLoad(AdRequestError adRequestError) {
                    skeletonLayout.showOriginal();
                    skeletonLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded(NativeAd nativeAd) {
                    Log.v("ads-yandex", "YandexAds onAdLoaded");
                    // Each asset view is looked up by a fixed id inside adView, so the layout
                    // inside adView must hold views of the cast types under these ids.
                    NativeAdViewBinder binder = new NativeAdViewBinder.Builder(adView)
                            .setAgeView((TextView) adView.findViewById(R.id.age))
                            .setBodyView((TextView) adView.findViewById(R.id.body))
                            .setCallToActionView((TextView) adView.findViewById(R.id.call_to_action))
                            .setDomainView((TextView) adView.findViewById(R.id.domain))
                            .setFaviconView((ImageView) adView.findViewById(R.id.favicon))
                            .setFeedbackView((ImageView) adView.findViewById(R.id.feedback))
                            .setIconView((ImageView) adView.findViewById(R.id.icon))
                            .setMediaView((MediaView) adView.findViewById(R.id.media))
                            .setPriceView((TextView) adView.findViewById(R.id.price))
                            .setRatingView(adView.findViewById(R.id.rating))
                            .setReviewCountView((TextView) adView.findViewById(R.id.review_count))
                            .setSponsoredView((TextView) adView.findViewById(R.id.sponsored))
                            .setTitleView((TextView) adView.findViewById(R.id.title))
                            .setWarningView((TextView) adView.findViewById(R.id.warning))
                            .build();
                    try {
                        nativeAd.bindNativeAd(binder);
                        adContainer.setVisibility(View.VISIBLE);
                        skeletonLayout.showOriginal();
                        skeletonLayout.setVisibility(View.GONE);
                    } catch (NativeAdException e) {
                        throw new RuntimeException(e);
                    }
                }
            });
            // The listener is attached before loadAd, so every callback finds it in place. The
            // container stays hidden and the skeleton animates until a callback settles the
            // layout.
            adContainer.setVisibility(View.GONE);
            skeletonLayout.setVisibility(View.VISIBLE);
            skeletonLayout.showSkeleton();
            nativeAdLoader.loadAd(new NativeAdRequestConfiguration.Builder(region.getAdId(type))
                    .setShouldLoadImagesAutomatically(true)
                    .build());
        } else {
            skeletonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Size and ad unit id are set before the request because loadAd uses them, and the same banner
     * is returned for chaining. Failures and the other events are ignored, so a banner that never
     * loads keeps whatever visibility the caller gave it.
     */
    public static BannerAdView loadBannerAd(BannerAdView banner, final Activity activity, BannerAdSize bannerAdSize, String adUnitId) {
        banner.setAdSize(bannerAdSize);
        banner.setAdUnitId(adUnitId);

        banner.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                if (banner != null) {
                    banner.setVisibility(View.VISIBLE);
                }
                // The load can finish after the activity is gone, and the banner is then destroyed
                // straight away.
                if (activity.isDestroyed()) {
                    if (banner != null) {
                        banner.destroy();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(final AdRequestError error) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onLeftApplication() {

            }

            @Override
            public void onReturnedToApplication() {

            }

            @Override
            public void onImpression(ImpressionData impressionData) {

            }
        });

        // Create an ad request.
        banner.loadAd(new AdRequest.Builder().build());
        return banner;
    }

}
