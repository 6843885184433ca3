// AdUnion ad service stand-in: a listener that the project implements.
package com.mob4399.adunion.listener;

public interface OnAuVideoAdListener {
    void onVideoAdLoaded();
    void onVideoAdFailed(String error);
    void onVideoAdShow();
    void onVideoAdComplete();
    void onVideoAdClosed();
    void onVideoAdClicked();
}
