// Stand-in for TalkingData's item events: records (logs) each purchase.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {
    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        Log.i(TalkingDataGA.TAG, "purchase " + item + " x" + itemNumber + " at " + priceInVirtualCurrency);
    }
}
