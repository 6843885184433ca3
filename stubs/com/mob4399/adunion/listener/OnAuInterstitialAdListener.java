// AdUnion ad service stand-in: a listener that the project implements.
package com.mob4399.adunion.listener;

public interface OnAuInterstitialAdListener {
    void onInterstitialLoaded();
    void onInterstitialLoadFailed(String error);
    void onInterstitialClosed();
    void onInterstitialClicked();
}
