/*
 * Base for SDK adapters: init stores the host activity and result callback, the check methods
 * report cache flags, and exit shows a confirm dialog guarded against repeated taps. Every other
 * operation is an empty default for subclasses to override. init must run before exit, which uses
 * the stored activity.
 */
package com.garmevex.sdkbase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class MySdkBase {

	public final String TAG = "sdk-item";
	
	public static final int TOPCENTER 	 = 0;
	public static final int BOTTOMCENTER = 1;
	/**
	 * Holds TOPCENTER or BOTTOMCENTER; starts at bottom center.
	 */
	public int bannerLoc = BOTTOMCENTER;
	
	public Activity activity;
	public MySdkCB cb;
	
	public boolean showBannerAfter;
	
	//标记action
	public boolean bannerShowing;
	
	//标记cache
	public boolean haveInter;
	/**
	 * Read by checkVideo, as haveInter is by checkInter; nothing in this class sets them.
	 */
	public boolean haveVideo;
	public boolean onlyLoadInter;
	public boolean onlyLoadVideo;
	
	
	public void init(Activity act,MySdkCB tcb){
		activity = act;
		cb = tcb;
	}
	
	/*
	 * 连点处理
	 */
	public long mkeyTime=0;
	/**
	 * A call within 800 ms of the last accepted one counts as a repeat, and repeats do not move
	 * the mark. E.g. accepted at t=1000, a call at 1500 is fast; one at 1900 is accepted and
	 * resets the mark to 1900.
	 */
	protected boolean clickFast(){
		boolean fast = false;
		if ( (mkeyTime != 0) && (System.currentTimeMillis() - mkeyTime < 800) ) {
			Log.i(TAG, "fast");
			fast = true;
		}else{
			mkeyTime = System.currentTimeMillis();
			Log.i(TAG, "exit");
			fast = false;
		}
		return fast;
	}
	
	/*
	 * cb: 是否返回处理结果
	 */
	public void exit(final boolean cb){
		// Dropping repeats keeps quick double presses from stacking dialogs.
		if(clickFast()){
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("确认退出吗？")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The parameter cb chooses reporting, while MySdkBase.this.cb is
								// the listener. With both, confirm reports type 2 result 1;
								// otherwise the activity finishes and the process is killed.
								if(cb && MySdkBase.this.cb!=null){
									MySdkBase.this.cb.onResult(2,1,"退出游戏");
								}else{
									activity.finish();
									android.os.Process.killProcess(android.os.Process.myPid());
									System.exit(0);
								}
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Cancel reports result 0 only when reporting is on; otherwise the
								// dialog just closes.
								if(cb && MySdkBase.this.cb!=null){
									MySdkBase.this.cb.onResult(2,0,"取消退出");
								}
							}
						}).show();
			}
		});
	}
	
	public void showSplashAD(String duanwei,String channel){};
	public void showBannerAD(int location){};
	public void closeBannerAD(){};
	public boolean checkInter(){
		return haveInter;
	};
	public void showInter(){};
	public boolean checkVideo(){
		return haveVideo;
	};
	public void showVideo(){};
	public void billing(){};
	
	public void onResume(){};
	public void onPause(){};
	/**
	 * false means not handled, so the caller falls back to its default Back handling.
	 */
	public boolean onBackPressed(){
		return false;
	};
	public void onDestroy(){};
	
}
