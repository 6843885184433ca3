package com.garmevex.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start under Robolectric, as a device runs it: the Application named in the manifest,
 * the launcher SplashActivity, and 3 s later the game activity that it starts. This is the
 * README's start command (mvn test -Dtest=AppStart -Drobolectric.logging=stdout), not a test; the
 * tests start the app through launch().
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		launch();
	}

	public static ActivityController<? extends Activity> launch() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("splash finishing: " + splash.isFinishing() + ", started " + next.getComponent().getClassName());
		ActivityController<? extends Activity> game = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
		shadowOf(getMainLooper()).idle();
		return game;
	}
}
