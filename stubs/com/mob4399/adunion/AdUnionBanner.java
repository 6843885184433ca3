// AdUnion ad service stand-in: a banner is a plain "AD" view that can be clicked and closed.
package com.mob4399.adunion;

import android.app.Activity;
import android.view.View;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

public class AdUnionBanner {
    public void loadBanner(final Activity activity, String bannerId, final OnAuBannerAdListener listener) {
        AdUnionStandIn.load(bannerId, () -> listener.onBannerLoaded(AdUnionStandIn.adView(activity,
                v -> listener.onBannerClicked(),
                v -> {
                    ((View) v.getParent()).setVisibility(View.GONE);
                    listener.onBannerClosed();
                })), listener::onBannerFailed);
    }
}
