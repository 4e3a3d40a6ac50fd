/*
 * Stand-in for the ad SDK's InterstitialAd (com.facebook.ads). No network: a load completes at
 * once and reports onAdLoaded to the listener; the ad counts as loaded until show(), which
 * displays nothing and reports the show.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAdListener listener;
    public boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        listener = config.listener;
        loadAd();
    }

    /**
     * Completes at once and calls onAdLoaded synchronously; the SDK loads over the network and
     * reports later.
     */
    public void loadAd() {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Shows no screen and always returns true, reporting the display at once.
     */
    public boolean show() {
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
        return true;
    }

    public void destroy() {
        loaded = false;
    }

    public static class LoadConfig {
        public InterstitialAdListener listener;
    }

    public class LoadConfigBuilder {
        public LoadConfig config = new LoadConfig();

        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            config.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return config;
        }
    }
}
