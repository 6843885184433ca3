// Stand-in for the 4399 single-recharge center (billing is not rebuilt here): it keeps the config
// and the listener it is given and logs its life; no payment is ever made, so nothing is paid.
package cn.m4399.operate;

import android.app.Activity;
import android.util.Log;

import cn.m4399.recharge.RechargeOrder;

public class SingleOperateCenter {
    private static final String TAG = "4399-center";
    private static SingleOperateCenter instance;

    OperateCenterConfig config;
    private SingleRechargeListener listener;

    public interface SingleRechargeListener {
        void onRechargeFinished(boolean isSucceed, String message);

        boolean notifyDeliverGoods(boolean isOriginOrderValid, RechargeOrder order);
    }

    public static SingleOperateCenter getInstance() {
        if (instance == null) {
            instance = new SingleOperateCenter();
        }
        return instance;
    }

    public void init(Activity activity, SingleRechargeListener listener) {
        this.listener = listener;
        Log.i(TAG, "init: game " + config.gameName + ", orientation " + config.orientation);
    }

    public void destroy() {
        listener = null;
        Log.i(TAG, "destroyed");
    }
}
