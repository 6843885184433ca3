/*
 * Cocos2d-x host activity that bridges the JavaScript game to the SDK item and TalkingData
 * analytics. onCreate stores itself in a static field, reads the version and manifest meta-data,
 * starts analytics and registers a callback that turns SDK results into calls on cc.PlatformSdk.
 * Static methods called from script record the current ad id or purchase ids, then forward to
 * MySdkItem; the callback later reads those fields back into its result. Lifecycle and key events
 * are passed on to the SDK item.
 */
package com.pridano.game;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TalkingDataGA;
import com.garmevex.sdkbase.MySdkBase;
import com.garmevex.sdkbase.MySdkCB;
import com.garmevex.sdkbase.MySdkItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends Cocos2dxActivity{
	public static String TAG = "pridano";
	protected static final String JsPlatObj = "cc.PlatformSdk";
	protected static final String PurchaseCB = "purchaseCB";
	protected static final String ExitGameCB = "exitGameCB";
	protected static final String BannerCB = "bannerCB";
	protected static final String InterCB = "interCB";
	protected static final String VideoCB = "videoCB";

	protected static String version;//版本号
	protected static String channel;//渠道名
	
	protected static String tgaAppid;//tga的id
	
	//当前类的实例对象
	public static BaseActivity activity = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Callback2JS and toastMsg go through this static reference, so they depend on onCreate
		// having run.
		activity = this;
		
		//版本号
		version = PridanoUtils.getVersion(this);
		//渠道名
		channel = PridanoUtils.getMetaDataValue(this, "CHANNEL_NAME");
		//tga的id
		tgaAppid = PridanoUtils.getMetaDataValue(this, "TGA_APPID");
		
		// Debug logging is on only when the DEBUG_LOG meta-data equals the string 1.
		LogUtil.isDebug = "1".equals(PridanoUtils.getMetaDataValue(this, "DEBUG_LOG"));
		//初始化tga
		TalkingDataGA.sPlatformType = 1;
		TalkingDataGA.init(this, tgaAppid, channel); 
		// The analytics account is the device id, with the app version as the game server.
		TDGAAccount.setAccount(
				TalkingDataGA.getDeviceId()).setGameServer(version);
		
		
		//初始化sdk
		MySdkItem.instance().init(this, new MySdkCB() {
			
			@Override
			public Boolean onResult(int iType, int Result, String param) {
				LogUtil.DLogI("--cb--"+iType);
				JSONObject ret = new JSONObject();
				try {
					ret.put("msg", param);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Types 1 purchase, 2 exit, 4 banner, 5 interstitial, 6 video; any other type is
				// dropped without calling script. Ad results carry the ad id last passed to a show
				// method, and purchase results carry the ids last passed to billing.
				switch(iType){
				case 1:
					try {
						ret.put("id", curPid);
						ret.put("orderid", curOrderid);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Callback2JS(JsPlatObj, PurchaseCB, Result, ret.toString());
					break;
				case 2:
					Callback2JS(JsPlatObj, ExitGameCB, Result, ret.toString());
					break;
				case 4:
					try {
						ret.put("adid", curAdid);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Callback2JS(JsPlatObj, BannerCB, Result, ret.toString());
					break;
				case 5:
					try {
						ret.put("adid", curAdid);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Callback2JS(JsPlatObj, InterCB, Result, ret.toString());
					break;
				case 6:
					try {
						ret.put("adid", curAdid);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Callback2JS(JsPlatObj, VideoCB, Result, ret.toString());
					break;
				}
				
				return null;
			}
		});
		
	}
	
	/*
	 * 接口回调cocos
	 */
	public static void Callback2JS(final String jsObj,final String jsMethod,final int result,final String params){
		// new Handler() binds to the calling thread's Looper, so the caller needs one; after 100
		// ms the work moves to the GL thread, where the script bridge is evaluated.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				activity.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						//转义参数，避免破坏单引号字符串
						String safeParams = params == null ? null : params.replace("\\", "\\\\")
								.replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
						String jsCallStr = String.format("%s.%s(%d,'%s');", 
								jsObj,jsMethod,result,safeParams);
						LogUtil.LogI("call:"+jsCallStr);
						Cocos2dxJavascriptJavaBridge.evalString(jsCallStr);
					}
				});
			}
		}, 100);
	}
	
	/*
	 * 提示信息
	 */
	public static void toastMsg(final String msg){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LogUtil.LogI("toast:"+msg);
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	/*
	 * 获取版本信息
	 */
	public static String getVersion(){
		return version;
	}
	/*
	 * 获取渠道号
	 */
	public static String getChannelName(){
		return channel;
	}

	/*
	 * 获取device id
	 */
	public static String getDeviceId_2(){
		return TalkingDataGA.getDeviceId();
	}

	//当前的广告id
	protected static String curAdid;
	//当前充值的计费点
	protected static String curPid;
	//当前充值的订单
	protected static String curOrderid;
	
	
	/*
	 * 请求显示banner
	 */
	public static void showBanner(String adid){
		// Kept so the type 4 result can say which ad it belongs to; the banner is always placed
		// bottom center.
		curAdid = adid;
		LogUtil.LogI("showBanner:"+adid);
		MySdkItem.instance().showBannerAD(MySdkBase.BOTTOMCENTER);
	}
	/*
	 * 请求关闭banner
	 */
	public static void removeBanner(){
		LogUtil.LogI("removeBanner");
		MySdkItem.instance().closeBannerAD();
	}
	/*
	 * 检查inter的状态
	 */
	public static boolean checkInter(){
		return MySdkItem.instance().checkInter();
	}
	/*
	 * 请求显示inter
	 */
	public static void showInter(String adid){
		curAdid = adid;
		LogUtil.LogI("showInter:"+adid);
		MySdkItem.instance().showInter();
	}
	/*
	 * 检查video状态
	 */
	public static boolean checkVideo(){
		return MySdkItem.instance().checkVideo();
	}
	/*
	 * 请求显示video
	 */
	public static void showVideo(String adid){
		curAdid = adid;
		LogUtil.LogI("showVideo:"+adid);
		MySdkItem.instance().showVideo();
	}
	
	/*
	 * 请求支付
	 */
	public static void billing(String pointid,String orderId){
		// Stored for the type 1 result, which echoes them back as id and orderid.
		curPid = pointid;
		curOrderid = orderId;
		MySdkItem.instance().billing();
	}
	/*
	 * 请求退出游戏
	 */
	public static void exitGame(){
		// Passing false makes a confirmed exit end the process directly instead of reporting to
		// script.
		MySdkItem.instance().exit(false);
	}
	
	/* 
	 * callback 按了返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean backResult;
		// Back opens the exit dialog and super is not called for it; other keys take the default
		// path.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			exitGame();
			backResult = false;
		}else{
			backResult = super.onKeyDown(keyCode, event);
		}
		return backResult;
	}
	
	/*
	 * callback游戏重新回到前台时触发
	 */
	@Override
	protected void onResume() {
    	super.onResume();
    	MySdkItem.instance().onResume();
	}
	/*
	 * 游戏退回到后台时触发
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MySdkItem.instance().onPause();
	}
	/* 
	 * callback 点击了回退键
	 */
	@Override
	public void onBackPressed() {
		// Default Back behaviour runs only when the SDK item reports it did not handle the press.
		if(!MySdkItem.instance().onBackPressed()){
			super.onBackPressed();
		}
	}

	/*
	 * callback手动点击了“退出游戏”按钮或程序被系统退出前触发
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MySdkItem.instance().onDestroy();
	}
	
	////////////////////////////////talkingdata相关的接口
	/*
	 * 发送事件
	 */
	public static void onEvent(String eventId,String jsonParam){
		LogUtil.DLogV("onEvent2:"+eventId+","+jsonParam);
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// Copies each top-level key and value into the map; invalid JSON leaves the map empty,
			// but the event is still sent.
			JSONObject json = new JSONObject(jsonParam);
			Iterator<String> itor = json.keys();
			while(itor.hasNext()){
				String key = itor.next();
				Object value = json.get(key);
				map.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.DLogV(map.toString());
		TalkingDataGA.onEvent(eventId, map);
	}
	public static void onEvent(String eventId,String param1,String param2){
		LogUtil.DLogV("onEvent3:"+eventId+","+param1+","+param2);
		Map<String, Object> map = new HashMap<String, Object>();
		// Sends a single attribute, with param1 as the key and param2 as the value.
		map.put(param1, param2);
		TalkingDataGA.onEvent(eventId, map);
	}
	/*
	 * 发送消费事件
	 */
	public static void onPurchase(String itemId,int itemNumber,float priceInVirtualCurrency){
		LogUtil.DLogV("onPurchase:"+itemId+","+itemNumber+","+priceInVirtualCurrency);
		TDGAItem.onPurchase(itemId, itemNumber, priceInVirtualCurrency);
	}
	/*
	 * 任务记录
	 */
	public static void onBegin(String missionId){
		LogUtil.DLogV("onBegin:"+missionId);
		TDGAMission.onBegin(missionId);
	}
	public static void onCompleted(String missionId){
		LogUtil.DLogV("onCompleted:"+missionId);
		TDGAMission.onCompleted(missionId);
	}
	public static void onFailed(String missionId,String cause){
		LogUtil.DLogV("onFailed:"+missionId);
		TDGAMission.onFailed(missionId, cause);
	}
	
	
}
