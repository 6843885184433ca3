// AdUnion ad service stand-in: a video loads when created; show() opens, once and only after the
// load, a plain full-screen ad that reports its show, completes after PLAY_TIME_MS and can be
// clicked and closed at any time.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuVideoAdListener;

public class AdUnionVideo {
    public static final long PLAY_TIME_MS = 15000;

    private final Activity activity;
    private final OnAuVideoAdListener listener;
    private boolean loaded;

    public AdUnionVideo(Activity activity, String adId, OnAuVideoAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        AdUnionStandIn.load(adId, () -> {
            loaded = true;
            listener.onVideoAdLoaded();
        }, listener::onVideoAdFailed);
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final Runnable complete = listener::onVideoAdComplete;
        AdUnionStandIn.showFullScreen(activity, v -> listener.onVideoAdClicked(), () -> {
            AdUnionStandIn.MAIN.removeCallbacks(complete);
            listener.onVideoAdClosed();
        });
        listener.onVideoAdShow();
        AdUnionStandIn.MAIN.postDelayed(complete, PLAY_TIME_MS);
    }
}
