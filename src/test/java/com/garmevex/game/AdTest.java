package com.garmevex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.garmevex.sdkbase.MySdkItem;
import com.mob4399.adunion.AdUnionVideo;
import com.pridano.game.BaseActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdTest extends AppTest {

	private static String cb(String method, int status, String msg, String adid) {
		// For bannerCB, 2, "x" and "b1" this gives
		// cc.PlatformSdk.bannerCB(2,'{"msg":"x","adid":"b1"}');.
		return String.format("cc.PlatformSdk.%s(%d,'{\"msg\":\"%s\",\"adid\":\"%s\"}');", method, status, msg, adid);
	}

	private static void ids(String inter, String video) {
		MySdkItem.instance().testAdid("banner", inter, video, "game", "key");
	}

	private static View fullScreenAd() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
	}

	@Test
	public void bannerShowsAtTheBottomReportsClicksAndIsRemoved() throws Exception {
		launch();
		BaseActivity.showBanner("b1");
		idle(0);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((WindowManager.LayoutParams) banner().getLayoutParams()).gravity);
		click(banner(), "AD");
		BaseActivity.removeBanner();
		assertNull(banner());
		assertEquals(Arrays.asList(cb("bannerCB", 2, "显示广告", "b1"), cb("bannerCB", 3, "点击广告", "b1")), js());
	}

	@Test
	public void bannerReportsItsCloseAFailedLoadAndARemoveWithNoBanner() throws Exception {
		launch();
		BaseActivity.showBanner("b1");
		idle(0);
		click(banner(), "Close");
		assertNull(banner());
		// Removing after the banner was closed still sends a status 4 for b1, with a different
		// message.
		BaseActivity.removeBanner();
		// An empty banner id makes the next load fail, giving status 0 for b2.
		MySdkItem.instance().testAdid("", "inter", "video", "game", "key");
		BaseActivity.showBanner("b2");
		idle(0);
		assertEquals(Arrays.asList(cb("bannerCB", 2, "显示广告", "b1"), cb("bannerCB", 4, "关闭广告", "b1"),
				cb("bannerCB", 4, "广告已关闭", "b1"), cb("bannerCB", 0, "广告加载失败", "b2")), js());
	}

	@Test
	public void preloadedInterstitialShowsReportsClickAndCloseThenPreloadsAgain() throws Exception {
		launch();
		// launch() idles the looper, so the preload posted at start has already loaded.
		assertTrue(BaseActivity.checkInter());
		BaseActivity.showInter("i1");
		click(fullScreenAd(), "AD");
		click(fullScreenAd(), "Close");
		assertNull(fullScreenAd());
		// The shown ad is used up; the reload posted on close runs only when js() idles, after
		// which checkInter is true again.
		assertFalse(BaseActivity.checkInter());
		// A show from the preload sends no status 2; only a show that waited for a load does, as
		// the next tests expect.
		assertEquals(Arrays.asList(cb("interCB", 3, "点击广告", "i1"), cb("interCB", 4, "关闭广告", "i1")), js());
		assertTrue(BaseActivity.checkInter());
	}

	@Test
	public void showInterWhileThePreloadIsLoadingShowsTheAdWhenItArrives() throws Exception {
		launch();
		BaseActivity.showInter("i1");
		click(fullScreenAd(), "Close");
		// The reload from the close has not run yet, so this show waits for it; js() idles, the
		// load arrives and the ad opens with status 2.
		BaseActivity.showInter("i2");
		assertEquals(Arrays.asList(cb("interCB", 4, "关闭广告", "i1"), cb("interCB", 2, "广告展示成功", "i2")), js());
		assertNotNull(fullScreenAd());
	}

	@Test
	public void failedInterstitialLoadReportsZeroOnceAndReloadsSilently() throws Exception {
		ids("", "video");
		launch();
		BaseActivity.showInter("i1");
		// Restored before the looper idles, so the reload that follows the failure succeeds
		// without another callback.
		ids("inter", "video");
		assertEquals(Collections.singletonList(cb("interCB", 0, "广告加载失败", "i1")), js());
		assertTrue(BaseActivity.checkInter());
	}

	@Test
	public void withNoInterstitialShowInterLoadsAndShowsIt() throws Exception {
		ids("", "video");
		launch();
		ids("inter", "video");
		// No interstitial is loaded here, so showInter starts a load and opens the ad when it
		// arrives, reporting status 2.
		BaseActivity.showInter("i2");
		assertEquals(Collections.singletonList(cb("interCB", 2, "广告展示成功", "i2")), js());
		assertNotNull(fullScreenAd());
	}

	@Test
	public void bannerIsHiddenDuringAFullScreenAdAndShownAgainAfterIt() throws Exception {
		launch();
		BaseActivity.showBanner("b1");
		idle(0);
		assertNotNull(banner());
		BaseActivity.showInter("i1");
		// A full-screen ad takes the banner window away; closing the ad adds it back once the
		// looper runs.
		assertNull(banner());
		click(fullScreenAd(), "Close");
		idle(0);
		assertNotNull(banner());
	}

	@Test
	public void videoWatchedToTheEndReportsShowClickAndSuccessThenPreloadsAgain() throws Exception {
		launch();
		assertTrue(BaseActivity.checkVideo());
		BaseActivity.showVideo("v1");
		click(fullScreenAd(), "AD");
		idle(AdUnionVideo.PLAY_TIME_MS);
		assertFalse(BaseActivity.checkVideo());
		click(fullScreenAd(), "Close");
		assertEquals(Arrays.asList(cb("videoCB", 2, "开始播放", "v1"), cb("videoCB", 3, "点击广告", "v1"),
				cb("videoCB", 1, "播放成功", "v1")), js());
		assertTrue(BaseActivity.checkVideo());
	}

	@Test
	public void videoClosedEarlyReportsZeroAndTheNextShowPlaysANewVideo() throws Exception {
		launch();
		BaseActivity.showVideo("v1");
		// Closing before PLAY_TIME_MS reports status 0; v2 then waits for the reload posted by the
		// close and starts when js() idles.
		click(fullScreenAd(), "Close");
		BaseActivity.showVideo("v2");
		assertEquals(Arrays.asList(cb("videoCB", 2, "开始播放", "v1"), cb("videoCB", 0, "视频播放未完成", "v1"),
				cb("videoCB", 2, "开始播放", "v2")), js());
		assertNotNull(fullScreenAd());
	}

	@Test
	public void failedVideoLoadReportsZero() throws Exception {
		// An empty video id makes the load fail, so showVideo reports status 0.
		ids("inter", "");
		launch();
		BaseActivity.showVideo("v2");
		assertEquals(Collections.singletonList(cb("videoCB", 0, "广告加载失败", "v2")), js());
	}
}
