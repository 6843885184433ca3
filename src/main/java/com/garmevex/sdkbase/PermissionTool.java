/*
 * Asks for a fixed set of runtime permissions (phone, storage and location) and reports the
 * outcome through PermissionRequestCB. request() finds the missing permissions and asks for them.
 * The host activity must forward its onRequestPermissionsResult and onActivityResult calls here.
 * Those calls retry while retries or a rationale remain, and otherwise show a dialog that cannot
 * be cancelled and leads to the app's system settings page. Returning from settings triggers a new
 * check, and a denial that covers only location, or any denial when isMust is false, ends in
 * SUCCESS without the dialog.
 */
package com.garmevex.sdkbase;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionTool {
    /**
     * Language codes for initLanguage; any other value leaves textMap empty, so the dialog gets
     * null texts.
     */
    public static final int LAN_CH = 1;
    public static final int LAN_EN = 2;

    public interface PermissionRequestCB {
        int FAIL = 0;
        int SUCCESS = 1;
        void onResult(int result);
    }

    private Activity mActivity;
    private PermissionRequestCB mCallback;
    /**
     * Request codes that route the permission result and the settings-screen result back here; the
     * host must pass them through unchanged.
     */
    private final int MY_PERMISSIONS_REQUEST_MULTIPLE = 817764;
    private final int MY_PERMISSIONS_REQUEST_ACTIVITY = 469732;
    /**
     * When false, a final denial reports SUCCESS instead of showing the settings dialog.
     */
    private boolean isMust;

    /**
     * After a denial this is replaced by the permissions array from the result, so later checks
     * cover only what was last requested.
     */
    String[] mPermissions = {Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * Rebuilt by each requestPermission call with the permissions not yet granted.
     */
    private List<String> permissionList = new ArrayList<String>();
    /**
     * Each request that is not a check uses one retry. With 2, the first request and one retry are
     * made; after the next denial with no rationale, the settings dialog opens.
     */
    private int retry = 2;

    public PermissionTool(Activity activity, int lan, PermissionRequestCB cb, boolean isMust) {
        mActivity = activity;
        mCallback = cb;
        this.isMust = isMust;
        initLanguage(lan);
    }

    /**
     * request permission.
     */
    public void request() {
        requestPermission(false);
    }

    private void requestPermission(boolean isCheck) {
        // 跳过android 6.0以下的权限要求.
        Log.i("sdk-per", "sdk int:" + Build.VERSION.SDK_INT);
        // Below Android 6.0 permissions are granted at install, so SUCCESS is reported without any
        // check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || mPermissions == null || mPermissions.length == 0) {
            mCallback.onResult(PermissionRequestCB.SUCCESS);
            Log.i("sdk-per", "success");
            return;
        }

        permissionList.clear();
        for (String p : mPermissions) {
            int result;

            // Apps that target 6.0 or later use the runtime check; older targets use
            // PermissionChecker, which also reflects app-op denials.
            if (mActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                result = ContextCompat.checkSelfPermission(mActivity, p);
            } else {
                result = PermissionChecker.checkSelfPermission(mActivity, p);
            }

            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(p);
            }
        }

        Log.i("sdk-per", "list:" + permissionList.toString() + (isCheck ? "check" : ""));

        // With isCheck true, only permissionList is refreshed for the caller; no retry is used and
        // nothing is reported.
        if (!isCheck) {
            retry--;
            if (permissionList.isEmpty()) {
                mCallback.onResult(PermissionRequestCB.SUCCESS);
            } else {
                String[] pms = permissionList.toArray(new String[permissionList.size()]);
                ActivityCompat.requestPermissions(mActivity, pms, MY_PERMISSIONS_REQUEST_MULTIPLE);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_MULTIPLE: // 请求多个
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // This is false after the user chose "don't ask again", so once retries
                        // run out that case leads to the settings dialog.
                        boolean isTip = ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[i]);
                        Log.i("sdk-per-cb", "not " + permissions[i] + " " + isTip + " " + retry);
                        mPermissions = permissions;
                        // 判断已拒绝或者点击不再提示
                        if (isTip || retry > 0) {
                            requestPermission(false);
                        } else {
                            Log.i("sdk-per", "setting");
                            openTips();
                        }
                        // Only the first denied entry is acted on.
                        return;
                    }
                }

                // Reached when every permission was granted, or when grantResults is empty. 2322
                // marks a call that comes from a permission result, and the new check then reports
                // SUCCESS if nothing is missing.
                onActivityResult(MY_PERMISSIONS_REQUEST_ACTIVITY, 2322, null);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MY_PERMISSIONS_REQUEST_ACTIVITY) {
            // Checks again without asking, so coming back from settings with everything granted
            // ends in SUCCESS.
            requestPermission(true);
            if (permissionList.isEmpty()) {
                mCallback.onResult(PermissionRequestCB.SUCCESS);
                return;
            }
            // 来自权限请求回调,且仍可重试
            if (resultCode == 2322 && retry > 0) {
                requestPermission(false);
            } else {
                openTips();
            }
        }
    }

    private void openTips() {
        // Optional requests, and denials of location alone, skip the dialog and count as SUCCESS.
        if (!isMust || isOnlyLocPer()) {
            mCallback.onResult(PermissionRequestCB.SUCCESS);
            return;
        }

        // The only way out is the settings button. The return from that screen, forwarded to
        // onActivityResult, checks again and shows this dialog again while any permission is still
        // missing.
        final AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setMessage(textMap.get("setting_tip"))
                .setCancelable(false)
                .setPositiveButton(textMap.get("setting"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri packageURI = Uri.parse("package:" + mActivity.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        mActivity.startActivityForResult(intent, MY_PERMISSIONS_REQUEST_ACTIVITY);
                    }
                })
                .create();

        dialog.show();
    }

    private Map<String, String> textMap = new HashMap<String, String>();

    private void initLanguage(int lan) {
        textMap.clear();
        if (lan == LAN_CH) {
            textMap.put("setting", "设置");
            textMap.put("exit", "退出");
            textMap.put("sure", "确定");
            textMap.put("setting_tip", "部分权限被禁止，点击设置手动打开权限。");
        } else if (lan == LAN_EN) {
            textMap.put("setting", "SETTINGS");
            textMap.put("exit", "EXIT");
            textMap.put("sure", "OK");
            textMap.put("setting_tip", "Permission denied! \nClick SETTINGS to set the permissions manually.");
        }
    }

    private boolean isOnlyLocPer() {
        boolean onlyLoc = false;
        Log.i("sdk-per-cb", "not : " + permissionList.toString());
        if (permissionList == null) {
            return false;
        }
        // True only when the one missing permission is a location one, or when exactly the two
        // location permissions are missing; for example, [READ_PHONE_STATE, ACCESS_FINE_LOCATION]
        // gives false.
        if (permissionList.size() == 1 && (permissionList.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                || permissionList.contains(Manifest.permission.ACCESS_COARSE_LOCATION))) {
            onlyLoc = true;
        } else if (permissionList.size() == 2 && permissionList.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                && permissionList.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            onlyLoc = true;
        } else {
            Log.i("sdk-per-cb", "-F-");
        }

        return onlyLoc;
    }
}
