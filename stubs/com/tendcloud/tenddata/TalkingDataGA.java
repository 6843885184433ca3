// Stand-in for the TalkingData game analytics SDK (no analytics server here): it records what it
// is given as log lines under the tag "TDGA" and makes one device id for this install.
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class TalkingDataGA {
    static final String TAG = "TDGA";
    public static int sPlatformType;
    private static String deviceId;

    public static void init(Context context, String appId, String channel) {
        SharedPreferences prefs = context.getSharedPreferences("tdga", Context.MODE_PRIVATE);
        deviceId = prefs.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", deviceId).apply();
        }
        Log.i(TAG, "init: app " + appId + ", channel " + channel + ", platform " + sPlatformType);
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void onEvent(String eventId, Map<String, Object> params) {
        Log.i(TAG, "event " + eventId + " " + params);
    }
}
