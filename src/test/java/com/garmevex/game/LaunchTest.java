package com.garmevex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pridano.game.BaseActivity;
import com.pridano.game.LogUtil;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class LaunchTest extends AppTest {

	@Test
	public void splashShowsItsImageThenStartsTheGameActivityAfterThreeSeconds() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertNotNull(((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0).getBackground());
		assertNotEquals(0, splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getRequestedOrientation());
		assertTrue(log("sdk-item").contains("app init success"));

		// At 2900 ms nothing has started; the next 100 ms reaches the 3000 ms delay.
		idle(2900);
		assertNull(shadowOf(splash).peekNextStartedActivity());
		idle(100);
		assertEquals(GameActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertNotEquals(0, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
		assertNotEquals(0, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void gameStartInitsAnalyticsTheCenterThePreloadsAndAsksForPermissions() throws Exception {
		launch();
		assertTrue(LogUtil.isDebug);
		assertTrue(log("TDGA").contains("init: app YOUR_TGA_APPID, channel m4399, platform 1"));
		// The TalkingData account is the same device id that getDeviceId_2 gives to JS.
		assertTrue(log("TDGA").contains("account " + BaseActivity.getDeviceId_2() + " game server 1.0.0"));
		assertTrue(log("4399-center").contains("init: game 热血细胞, orientation 1"));
		assertTrue(BaseActivity.checkInter());
		assertTrue(BaseActivity.checkVideo());
		ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
		// Six: the four in PermissionTest.OTHERS plus fine and coarse location.
		assertEquals(6, request.requestedPermissions.length);
		assertTrue(Arrays.asList(request.requestedPermissions).contains("android.permission.CALL_PHONE"));
	}

	@Test
	public void infoForJsComesFromTheManifestAndThisInstall() throws Exception {
		launch();
		assertEquals("1.0.0", BaseActivity.getVersion());
		assertEquals("m4399", BaseActivity.getChannelName());
		// getDeviceId_2 must match the value stored under device_id in the tdga preferences, and
		// that value must not be empty.
		String id = game.getSharedPreferences("tdga", Context.MODE_PRIVATE).getString("device_id", null);
		assertNotNull(id);
		assertEquals(id, BaseActivity.getDeviceId_2());
		assertFalse(id.isEmpty());
	}
}
