// Stand-in for the Cocos2d-x JS bridge: no JS engine runs here, so the script it is given is
// logged under the tag "cocos2dx-js" as the engine's input.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "cocos2dx-js";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
