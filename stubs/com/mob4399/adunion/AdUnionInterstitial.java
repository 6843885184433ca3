// AdUnion ad service stand-in: an interstitial loads when created and show() opens, once and only
// after the load, a plain full-screen ad that can be clicked and closed.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class AdUnionInterstitial {
    private final Activity activity;
    private final OnAuInterstitialAdListener listener;
    private boolean loaded;

    public AdUnionInterstitial(Activity activity, String adId, OnAuInterstitialAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        AdUnionStandIn.load(adId, () -> {
            loaded = true;
            listener.onInterstitialLoaded();
        }, listener::onInterstitialLoadFailed);
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdUnionStandIn.showFullScreen(activity, v -> listener.onInterstitialClicked(), listener::onInterstitialClosed);
    }
}
