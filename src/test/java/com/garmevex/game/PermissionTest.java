/*
 * Drives PermissionTool through GameActivity with Robolectric's permission shadows. Granting
 * before launch skips the request; denyLastRequest answers each entry of the last request with
 * PERMISSION_DENIED, and success is read from the log line GameActivity writes for result 1.
 * Location turns out optional: with only location missing the tool succeeds, while the other four,
 * still denied after the second request, bring up a settings dialog that can't be cancelled.
 */
package com.garmevex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class PermissionTest extends AppTest {
	private static final String FINE = "android.permission.ACCESS_FINE_LOCATION";
	private static final String COARSE = "android.permission.ACCESS_COARSE_LOCATION";
	private static final String[] OTHERS = {"android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE",
			"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

	private static void grant(String... permissions) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
	}

	/** The user denies everything that the last request asked for; returns that request. */
	private ShadowActivity.PermissionsRequest denyLastRequest() {
		ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
		int[] results = new int[request.requestedPermissions.length];
		java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
		game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
		return request;
	}

	private boolean succeeded() {
		return log("pridano").contains("permission result:1");
	}

	@Test
	public void allGrantedSucceedsWithoutAsking() throws Exception {
		grant(OTHERS);
		grant(FINE, COARSE);
		launch();
		assertNull(shadowOf(game).getLastRequestedPermission());
		assertTrue(succeeded());
	}

	@Test
	public void aDenialAsksAgainForWhatIsStillMissing() throws Exception {
		launch();
		// Location is granted before the denial, so the next request asks only for the four
		// others.
		grant(FINE, COARSE);
		denyLastRequest();
		assertEquals(4, shadowOf(game).getLastRequestedPermission().requestedPermissions.length);
		assertFalse(succeeded());
	}

	@Test
	public void requiredPermissionsStillDeniedOpenTheSettingsDialogUntilGranted() throws Exception {
		launch();
		ShadowActivity.PermissionsRequest first = denyLastRequest();
		// The first denial brings a second request rather than the dialog, which comes after the
		// second denial.
		assertTrue(shadowOf(game).getLastRequestedPermission() != first);
		denyLastRequest();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("部分权限被禁止，点击设置手动打开权限。", shadowOf(dialog).getMessage().toString());
		// Empties the started-activity queue so the next entry read is the one the dialog's button
		// starts.
		while (shadowOf(game).getNextStartedActivityForResult() != null) {
			// the system's permission prompts
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		ShadowActivity.IntentForResult settings = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
		assertEquals("package:" + game.getPackageName(), settings.intent.getDataString());

		grant(OTHERS);
		grant(FINE, COARSE);
		// The result code doesn't matter: coming back from settings rechecks the permissions, and
		// with all granted the tool reports 1.
		shadowOf(game).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		assertTrue(succeeded());
	}

	@Test
	public void onlyLocationMissingSucceedsWithoutTheDialog() throws Exception {
		grant(OTHERS);
		launch();
		denyLastRequest();
		denyLastRequest();
		// Two denials of location alone bring no dialog and still end in success.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(succeeded());
	}
}
