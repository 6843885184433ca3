/*
 * Builds a PermissionTool when the activity is created, starts its request at once, and logs the
 * integer result that its callback gets. Both permission results and activity results are
 * forwarded to the tool, so it can finish a request that goes through the system prompt or the app
 * settings screen.
 */
package com.garmevex.game;

import android.content.Intent;
import android.os.Bundle;

import com.garmevex.sdkbase.PermissionTool;
import com.pridano.game.BaseActivity;
import com.pridano.game.LogUtil;

/**
 * The game activity started by SplashActivity; it asks for the runtime permissions and forwards
 * their results to PermissionTool.
 */
public class GameActivity extends BaseActivity {

	/**
	 * Set in onCreate; the two forwarding callbacks use it, so they rely on onCreate having run
	 * first.
	 */
	private PermissionTool permissionTool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		permissionTool = new PermissionTool(this, PermissionTool.LAN_CH, new PermissionTool.PermissionRequestCB() {
			@Override
			public void onResult(int result) {
				LogUtil.LogI("permission result:" + result);
			}
		}, true);
		permissionTool.request();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		permissionTool.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Coming back from the settings screen arrives here; PermissionTest shows the tool
		// rechecks then, whatever the result code.
		permissionTool.onActivityResult(requestCode, resultCode, data);
	}
}
