package com.garmevex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.garmevex.sdkbase.MySdkItem;
import com.pridano.game.BaseActivity;
import com.pridano.game.LogUtil;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class GameBridgeTest extends AppTest {

	private static AlertDialog exitDialog() {
		idle(0);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle(0);
	}

	@Test
	public void toastShowsTheMessage() throws Exception {
		launch();
		BaseActivity.toastMsg("你好");
		idle(0);
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitGameAsksToConfirmIgnoresASecondCallAndCancelKeepsTheGame() throws Exception {
		launch();
		BaseActivity.exitGame();
		AlertDialog dialog = exitDialog();
		assertEquals("确认退出吗？", shadowOf(dialog).getTitle());
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		BaseActivity.exitGame();
		// A second exitGame while the dialog is open keeps the same dialog instead of opening
		// another.
		assertSame(dialog, exitDialog());
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());
	}

	@Test
	public void backKeyOpensTheExitDialog() throws Exception {
		launch();
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(exitDialog().isShowing());
	}

	@Test
	public void exitWithCallbackReportsOkAndCancelToJs() throws Exception {
		launch();
		MySdkItem.instance().exit(true);
		press(exitDialog(), DialogInterface.BUTTON_POSITIVE);
		// mkeyTime is reset between the two exit(true) calls so the second one opens its own
		// dialog.
		MySdkItem.instance().mkeyTime = 0;
		MySdkItem.instance().exit(true);
		press(exitDialog(), DialogInterface.BUTTON_NEGATIVE);
		// With exit(true), OK reports 1 and cancel 0 to JS, and neither finishes the activity.
		assertFalse(game.isFinishing());
		assertEquals(Arrays.asList("cc.PlatformSdk.exitGameCB(1,'{\"msg\":\"退出游戏\"}');",
				"cc.PlatformSdk.exitGameCB(0,'{\"msg\":\"取消退出\"}');"), js());
	}

	@Test
	public void callbackReachesTheEngine100msLaterWithItsParamsEscaped() throws Exception {
		launch();
		BaseActivity.Callback2JS("cc.PlatformSdk", "purchaseCB", 1, "a\\b'c\r\nd");
		idle(99);
		assertTrue(log("cocos2dx-js").isEmpty());
		// At 99 ms nothing has reached the engine, at 100 ms one script has; the backslash, single
		// quote, CR and LF are each escaped with a backslash so the param stays one quoted JS
		// string.
		idle(1);
		assertEquals(Arrays.asList("cc.PlatformSdk.purchaseCB(1,'a\\\\b\\'c\\r\\nd');"), log("cocos2dx-js"));
	}

	@Test
	public void analyticsCallsReachTalkingDataAndDebugLinesFollowDebugLog() throws Exception {
		launch();
		int before = log("TDGA").size();
		BaseActivity.onEvent("level", "{\"lv\":3}");
		// A param that is not JSON gives an empty map rather than failing.
		BaseActivity.onEvent("bad", "not json");
		BaseActivity.onEvent("shop", "item", "sword");
		BaseActivity.onPurchase("gem", 2, 1.5f);
		BaseActivity.onBegin("m1");
		BaseActivity.onCompleted("m1");
		BaseActivity.onFailed("m2", "timeout");
		assertEquals(Arrays.asList("event level {lv=3}", "event bad {}", "event shop {item=sword}",
				"purchase gem x2 at 1.5", "mission begin m1", "mission completed m1", "mission failed m2: timeout"),
				log("TDGA").subList(before, log("TDGA").size()));
		// The debug line appears because launch turned isDebug on; once it is cleared the same
		// call logs nothing.
		assertTrue(log("pridano").contains("onBegin:m1"));
		LogUtil.isDebug = false;
		BaseActivity.onBegin("m3");
		assertFalse(log("pridano").contains("onBegin:m3"));
	}

	@Test
	public void lifecycleReachesTheSdkAndDestroyEndsTheCenter() throws Exception {
		launch();
		controller.pause().resume();
		// Unlike the back key event, which opens the exit dialog, onBackPressed finishes the
		// activity here.
		game.onBackPressed();
		assertTrue(game.isFinishing());
		controller.pause().stop().destroy();
		assertTrue(log("4399-center").contains("destroyed"));
	}
}
