/*
 * Base for the Robolectric tests: before each test it clears MySdkItem's static sdkItem by
 * reflection, so instance() builds a new item as in a fresh process, and launch() runs the real
 * start through AppStart and keeps its controller and GameActivity. The helpers read results from
 * Robolectric's shadows: log lines by tag, the window manager's views and a depth-first search for
 * text to click.
 */
package com.garmevex.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmevex.sdkbase.MySdkItem;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Starts each test on a fresh MySdkItem, as a new process would, and reads what reached JS. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ActivityController<? extends Activity> controller;
	protected GameActivity game;

	@Before
	public void freshSdkItem() throws Exception {
		Field item = MySdkItem.class.getDeclaredField("sdkItem");
		item.setAccessible(true);
		item.set(null, null);
	}

	protected GameActivity launch() throws Exception {
		controller = AppStart.launch();
		game = (GameActivity) controller.get();
		return game;
	}

	protected static void idle(long ms) {
		// Runs main-looper tasks due within ms of simulated time; 0 runs only what is due now.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The messages logged under a tag, in order. */
	protected static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** The scripts that reached the engine's evalString. */
	protected static List<String> js() {
		// idle(0) runs what is queued now, and idle(100) covers the 100 ms delay before a callback
		// reaches the engine, as GameBridgeTest measures.
		idle(0);
		idle(100);
		return log(Cocos2dxJavascriptJavaBridge.TAG);
	}

	/** The banner window that MySdkItem added to the activity's window manager, or null. */
	protected View banner() {
		ShadowWindowManagerImpl windows = Shadow.extract(game.getWindowManager());
		for (View view : windows.getViews()) {
			if (view instanceof LinearLayout) {
				return view;
			}
		}
		return null;
	}

	protected static void click(View root, String text) {
		// Clicks every TextView whose text matches exactly, Buttons included, since Button extends
		// TextView.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				click(((ViewGroup) root).getChildAt(i), text);
			}
		}
	}
}
