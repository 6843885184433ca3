// AdUnion ad service stand-in: a listener that the project implements.
package com.mob4399.adunion.listener;

import android.view.View;

public interface OnAuBannerAdListener {
    void onBannerLoaded(View banner);
    void onBannerFailed(String error);
    void onBannerClosed();
    void onBannerClicked();
}
