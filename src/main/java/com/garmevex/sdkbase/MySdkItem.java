/*
 * Wraps a payment operate center and three ad formats (banner, interstitial, rewarded video)
 * behind the MySdkBase interface, as a lazily created singleton. init configures the operate
 * center from the screen orientation and preloads one interstitial and one video. Each show call
 * runs on the UI thread and does one of three things: shows an ad that is ready, turns a preload
 * still in flight into a show, or starts a load that ends in a show. Results go to
 * cb.onResult(kind, status, text), with kind 4 banner, 5 interstitial and 6 video, and status 0
 * failed, 1 rewarded, 2 shown, 3 clicked and 4 closed. Full-screen ads hide a visible banner, and
 * their close callbacks bring it back through showBannerAfter.
 */
package com.garmevex.sdkbase;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.AdUnionVideo;
import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.mob4399.adunion.listener.OnAuVideoAdListener;

public class MySdkItem extends MySdkBase {
    /**
     * Created on the first instance() call and never replaced afterwards.
     */
    private static MySdkItem sdkItem;
    /**
     * Set in addBanner; closeBannerAD and onBannerClosed use it to remove mBannerView, so they
     * depend on a banner having been added first.
     */
    private WindowManager mWindowManager;

    private SingleOperateCenter mOpeCenter;
    // adunion
    private String bannerID = "YOUR_BANNER_ID";
    private String interID = "YOUR_INTER_ID";
    private String videoID = "YOUR_VIDEO_ID";
    /**
     * gameName and gamekey are read only by init, while the ad IDs are read each time an ad
     * instance is created.
     */
    private String gameName = "热血细胞";
    private String gamekey = "YOUR_GAME_KEY";

    private View mBannerView;
    /**
     * Non-null while an instance is loading or loaded; it is nulled when a load fails, when the
     * interstitial closes or when the video completes. The show methods use this to tell "nothing
     * requested" apart from "still loading".
     */
    private AdUnionInterstitial adUnionInterstitial;
    private AdUnionVideo videoAd;

    private MySdkItem() {

    }

    public static MySdkItem instance() {
        if (sdkItem == null) {
            sdkItem = new MySdkItem();
        }
        return sdkItem;
    }

    //  方便测试功能
    public void testAdid(String bannerid, String interid, String videoid, String gameName, String gamekey) {
        // Affects only loads started later; the interstitial and video that init preloads keep the
        // IDs they were created with, so this must run before init.
        bannerID = bannerid;
        interID = interid;
        videoID = videoid;
        this.gameName = gameName;
        this.gamekey = gamekey;
    }

    @Override
    public void init(Activity activity, MySdkCB cb) {
        // Runs first because the steps below and every listener read the inherited activity and cb
        // fields.
        super.init(activity, cb);

        // 横屏传 0,竖屏传 1
        int orient = 1;
        // Any orientation other than landscape or portrait, such as undefined, keeps the default
        // 1.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orient = 0;
        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            orient = 1;
        }
        // The built config object is not kept; mOpeCenter.init below is given only the activity
        // and the recharge listener.
        mOpeCenter = SingleOperateCenter.getInstance();
        new OperateCenterConfig.Builder(activity)//游戏的上下文(Activity 对象)
                .setDebugEnabled(false)//是否开启SDK本地调试模式
                .setOrientation(orient)//游戏是否是横屏还是竖屏
                .setSupportExcess(true)//是否支持充值金额大于档位值
                .setGameKey(gamekey)//游戏 key
                .setGameName(gameName)//游戏名称
                .build();
        // Payment results arrive through singleRechargeListener.
        mOpeCenter.init(activity, singleRechargeListener);

        // onlyLoad true makes the load callbacks only set haveInter and haveVideo, so nothing
        // appears on screen at startup.
        loadInter(true);
        loadVideo(true);
    }

    @Override
    public void onDestroy() {
        // mOpeCenter is assigned only in init, so this must not run before init.
        mOpeCenter.destroy();
        // The banner window belongs to this activity and goes with it.
        if (bannerShowing) {
            closeBannerAD();
        }
    }

    /**
     * onRechargeFinished only logs. notifyDeliverGoods returns true to accept delivery only when
     * the original order is reported valid, and false otherwise. The method is synchronized on the
     * listener, so overlapping delivery notifications run one at a time.
     */
    private SingleOperateCenter.SingleRechargeListener singleRechargeListener = new SingleOperateCenter.SingleRechargeListener() {
        @Override
        public void onRechargeFinished(boolean isSucceed, String message) {
            Log.d("sdk-item", "Pay: [" + message + "]");
        }

        @Override
        public synchronized boolean notifyDeliverGoods(boolean isOriginOrderValid, RechargeOrder order) {
            if (isOriginOrderValid) {
                Log.d("sdk-item", "单机充值发放物品, [" + order + "]");
                return true;
            } else {
                Log.d("sdk-item", "单机充值查询到的订单状态不正常，建议不要发放物品");
                return false;
            }
        }
    };

    @Override
    public void showBannerAD(final int loc) {
        // Stored before the asynchronous load, so addBanner picks this position and a banner
        // restored after a full-screen ad reuses it.
        bannerLoc = loc;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A banner already on screen is removed first. A new AdUnionBanner is created on
                // every call, and its view arrives in onBannerLoaded.
                if (bannerShowing) {
                    closeBannerAD();
                }

                AdUnionBanner adUnionBanner = new AdUnionBanner();
                adUnionBanner.loadBanner(activity, bannerID, bannerAdListener);
            }
        });
    }

    /**
     * Adds the banner as its own wrap-sized window over the activity. It is centred at the top for
     * TOPCENTER and at the bottom for every other loc value.
     */
    private void addBanner(View bannerView) {
        mBannerView = bannerView;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (bannerLoc == TOPCENTER) {
            lp.gravity = Gravity.TOP | Gravity.CENTER;
        } else {
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        }

        // 广告窗口不获取焦点
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(mBannerView, lp);
    }

    @Override
    public void closeBannerAD() {
        // With no banner showing, (4, 4) is reported at once and nothing is removed.
        if (!bannerShowing) {
            cb.onResult(4, 4, "广告已关闭");
            return;
        }

        // Removal and the flag reset are posted to the UI thread, so bannerShowing stays true
        // until that runnable runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWindowManager.removeView(mBannerView);
                // 关闭banner
                bannerShowing = false;
            }
        });
    }

    private OnAuInterstitialAdListener interListener = new OnAuInterstitialAdListener() {
        @Override
        public void onInterstitialLoaded() {
            haveInter = true;
            // A preload only marks the ad as available; a load started, or waited for, by showInter
            // shows it as soon as it arrives.
            if (onlyLoadInter) {
                return;
            }
            // Null here means a failure or a close has already cleared the instance, and then
            // nothing is shown.
            if (adUnionInterstitial != null) {
                showInterAD();
                // (5, 2) is reported as soon as show() is called, not from a display callback.
                cb.onResult(5, 2, "广告展示成功");
            }
        }

        @Override
        public void onInterstitialLoadFailed(String error) {
            // Clearing the instance makes the next showInter start a new load that ends in a show.
            // A failed load that was meant to show reports (5, 0) and then preloads again quietly.
            adUnionInterstitial = null;
            haveInter = false;
            if (onlyLoadInter) {
                return;
            }
            cb.onResult(5, 0, "广告加载失败");
            loadInter(true);
        }

        @Override
        public void onInterstitialClosed() {
            // A closed interstitial is used up, so it is cleared, the next one is preloaded, and a
            // banner that showInterAD hid is restored.
            adUnionInterstitial = null;
            haveInter = false;
            cb.onResult(5, 4, "关闭广告");
            loadInter(true);

            if (showBannerAfter) {
                showBannerAD(bannerLoc);
                showBannerAfter = false;
            }
        }

        @Override
        public void onInterstitialClicked() {
            cb.onResult(5, 3, "点击广告");
        }
    };

    /**
     * Every call creates a new instance that starts loading; onlyLoadInter is shared, so the
     * latest call, or a showInter during the load, decides whether the load ends in a show.
     */
    private void loadInter(boolean onlyLoad) {
        onlyLoadInter = onlyLoad;
        adUnionInterstitial = new AdUnionInterstitial(activity, interID, interListener);
    }

    @Override
    public void showInter() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Non-null means an instance exists, loaded or still loading; null means the last
                // one failed or was closed. One still loading is shown when it arrives.
                if (adUnionInterstitial != null && haveInter) {
                    showInterAD();
                } else if (adUnionInterstitial != null) {
                    onlyLoadInter = false;
                } else {
                    loadInter(false);
                }
            }
        });
    }

    /**
     * The flag is reset first so a value left over from an earlier ad cannot bring a banner back.
     * It is set again only if a banner is visible now, and the close callback then reopens that
     * banner at bannerLoc.
     */
    private void showInterAD() {
        showBannerAfter = false;
        if (bannerShowing) {
            closeBannerAD();
            showBannerAfter = true;
        }

        adUnionInterstitial.show();
    }

    /**
     * Set by onVideoAdComplete, then read and cleared in onVideoAdClosed to choose between (6, 1)
     * and (6, 0).
     */
    private boolean videoComplete = false;

    private OnAuVideoAdListener videoListener = new OnAuVideoAdListener() {
        @Override
        public void onVideoAdLoaded() {
            haveVideo = true;
            if (onlyLoadVideo) {
                return;
            }
            // A null here means the instance was cleared by a failure or completion before this
            // callback, so nothing is shown.
            if (videoAd != null) {
                showVideoAD();
            }
        }

        @Override
        public void onVideoAdFailed(String error) {
            Log.i("sdk-item", "video load error: " + error);
            videoAd = null;
            haveVideo = false;
            if (onlyLoadVideo) {
                return;
            }
            cb.onResult(6, 0, "广告加载失败");
            loadVideo(true);
        }

        @Override
        public void onVideoAdShow() {
            cb.onResult(6, 2, "开始播放");
        }

        @Override
        public void onVideoAdComplete() {
            Log.i("sdk-item", "complete");
            // Completion already clears the instance, so a showVideo between completion and close
            // starts a new load that ends in a show.
            videoAd = null;
            haveVideo = false;
            videoComplete = true;
        }

        @Override
        public void onVideoAdClosed() {
            // Success (6, 1) comes only after a full view; an early close reports failure. Either
            // way the shown video is used up and a new one is preloaded.
            if (videoComplete) {
                videoComplete = false;
                cb.onResult(6, 1, "播放成功");
                loadVideo(true);
            } else {
                cb.onResult(6, 0, "视频播放未完成");
                haveVideo = false;
                loadVideo(true);
            }

            if (showBannerAfter) {
                showBannerAD(bannerLoc);
                showBannerAfter = false;
            }
        }

        @Override
        public void onVideoAdClicked() {
            cb.onResult(6, 3, "点击广告");
        }
    };

    /**
     * Works like loadInter: each call creates a new loading instance and sets the shared
     * onlyLoadVideo flag, which decides whether onVideoAdLoaded shows it.
     */
    private void loadVideo(boolean onlyLoad) {
        onlyLoadVideo = onlyLoad;
        videoAd = new AdUnionVideo(activity, videoID, videoListener);
    }

    @Override
    public void showVideo() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A video still loading is shown when it arrives.
                if (videoAd != null && haveVideo) {
                    showVideoAD();
                } else if (videoAd != null) {
                    onlyLoadVideo = false;
                } else {
                    loadVideo(false);
                }
            }
        });
    }

    private void showVideoAD() {
        showBannerAfter = false;
        if (bannerShowing) {
            closeBannerAD();
            showBannerAfter = true;
        }
        // A banner hidden above comes back in onVideoAdClosed through showBannerAfter.
        videoAd.show();
    }

    private OnAuBannerAdListener bannerAdListener = new OnAuBannerAdListener() {
        @Override
        public void onBannerLoaded(View banner) {
            // A banner loaded while another is shown replaces it; the new view is added as a
            // window before (4, 2) is reported and the flag is set.
            if (bannerShowing) {
                closeBannerAD();
            }

            addBanner(banner);
            cb.onResult(4, 2, "显示广告");
            bannerShowing = true;
        }

        @Override
        public void onBannerFailed(String error) {
            // No window is added on failure, so there is nothing to remove.
            Log.i("sdk-item", "banner error: " + error);
            cb.onResult(4, 0, "广告加载失败");
            bannerShowing = false;
        }

        @Override
        public void onBannerClosed() {
            cb.onResult(4, 4, "关闭广告");
            // Removes the window that addBanner added, using the window manager cached there.
            mWindowManager.removeView(mBannerView);
            bannerShowing = false;
        }

        @Override
        public void onBannerClicked() {
            cb.onResult(4, 3, "点击广告");
        }
    };
}
