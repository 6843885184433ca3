// AdUnion ad service stand-in: init succeeds for a non-empty app id and fails for an empty one.
package com.mob4399.adunion;

import android.content.Context;

import com.mob4399.adunion.listener.OnAuInitListener;

public class AdUnionSDK {
    public static void init(Context context, String appId, OnAuInitListener listener) {
        AdUnionStandIn.load(appId, listener::onSucceed, listener::onFailed);
    }
}
